package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.custommonkey.xmlunit.Diff;
import org.custommonkey.xmlunit.Difference;
import org.custommonkey.xmlunit.DifferenceListener;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The result of comparing two XML documents (XMLUnit's Diff): similar(), identical(), and toString()
 * describing the differences. Each difference found goes through evaluate, whose verdict decides them.
 */
public class XmlDiffResult extends Diff {

    {
        overrideDifferenceListener(new DifferenceListener() {
            public int differenceFound(Difference difference) {
                return evaluate(new TypedValue(difference));
            }

            public void skippedComparison(Node control, Node test) {
            }
        });
    }

    XmlDiffResult(String control, String test) throws SAXException, IOException {
        super(control, test);
    }

    XmlDiffResult(Reader control, Reader test) throws SAXException, IOException {
        super(control, test);
    }

    XmlDiffResult(InputSource control, InputSource test) throws SAXException, IOException {
        super(control, test);
    }

    XmlDiffResult(Document control, Document test) {
        super(control, test);
    }

    /**
     * Compares the same documents as the prototype.
     */
    protected XmlDiffResult(XmlDiffResult prototype) {
        super(prototype);
    }

    /**
     * @return the verdict on the difference, as NodeVisitor.dispatch gives it: by default, accept it
     */
    public int evaluate(TypedValue difference) {
        return RETURN_ACCEPT_DIFFERENCE;
    }

    public final boolean haltComparison(Difference difference) {
        return isTerminal();
    }

    /**
     * @return whether the comparison stops now: by default, once the documents are known to differ
     */
    public boolean isTerminal() {
        return super.haltComparison(null);
    }

    /**
     * Runs the comparison, if it has not run yet.
     */
    protected final void finish() {
        compare();
    }
}
