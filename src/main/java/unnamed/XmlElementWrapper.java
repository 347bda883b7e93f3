package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Leitura simplificada de um elemento JDOM: filhos, atributos e texto.
 */
public final class XmlElementWrapper {
   private final Element element;

   public XmlElementWrapper(Element element) {
      this.element = element;
   }

   /**
    * @return os filhos com o nome indicado, cada um num XmlElementWrapper
    */
   public List children(String name) {
      List result = new ArrayList();
      for (Iterator i = element.getChildren(name).iterator(); i.hasNext();) {
         result.add(new XmlElementWrapper((Element) i.next()));
      }
      return result;
   }

   /**
    * @return o primeiro filho com o nome indicado, ou null se não existir
    */
   public XmlElementWrapper child(String name) {
      Element child = element.getChild(name);
      return (child == null) ? null : new XmlElementWrapper(child);
   }

   /**
    * @return o filho com o nome indicado, ou fallback se não existir
    */
   public XmlElementWrapper elementOr(String name, XmlElementWrapper fallback) {
      XmlElementWrapper child = child(name);
      return (child == null) ? fallback : child;
   }

   public String attribute(String name, String defaultValue) {
      return element.getAttributeValue(name, defaultValue);
   }

   /**
    * @return o texto do elemento, sem os espaços à volta
    */
   public String text() {
      return element.getTextTrim();
   }

   public int intValue() {
      return Integer.parseInt(text());
   }
}
