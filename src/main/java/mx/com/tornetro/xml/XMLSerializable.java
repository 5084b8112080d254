/*
 * Declares conversion of an object to and from a DOM Element, on top of Java serialization.
 */
package mx.com.tornetro.xml;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface XMLSerializable extends Serializable {

    public org.w3c.dom.Element createXMLElement(Document doc);

    public void initFromXMLElement(Element xmlElem) throws IllegalArgumentException;

}
