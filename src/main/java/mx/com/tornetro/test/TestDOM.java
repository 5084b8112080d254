/*
 * Shows what DOM getAttribute returns for an attribute that was set and for one that never was;
 * the brackets make the standard empty-string result for the missing attribute visible.
 */
package mx.com.tornetro.test;

import mx.com.tornetro.xml.XMLString;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestDOM {

    public TestDOM() {
    }

    public static void main(String[] args) throws Exception {
        Document doc = XMLString.newDocument();
        Element e = doc.createElement("prueba");
        e.setAttribute("x", "carlos");
        String a = e.getAttribute("x");
        String b = e.getAttribute("y");
        System.out.println("a=" + a + " b=[" + b + "]");
    }
}
