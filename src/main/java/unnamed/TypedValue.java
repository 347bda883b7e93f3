package unnamed;

import org.custommonkey.xmlunit.Difference;
import org.custommonkey.xmlunit.NodeDetail;

/**
 * A difference found while comparing two documents: its type (XMLUnit difference id, e.g. 3 attribute
 * value, 5 CDATA, 6 comment, 14 text), the control and test sides, and whether it
 * still lets the documents be similar.
 */
public final class TypedValue {
    public final int type;
    public final NodeLocation control;
    public final NodeLocation test;
    public boolean accepted;

    TypedValue(Difference difference) {
        type = difference.getId();
        control = location(difference.getControlNodeDetail());
        test = location(difference.getTestNodeDetail());
        accepted = difference.isRecoverable();
    }

    private static NodeLocation location(NodeDetail detail) {
        return new NodeLocation(detail.getValue(), detail.getNode(), detail.getXpathLocation());
    }
}
