/*
 * Turns a DOM element into text, running it through an XSL stylesheet read from a file path, or
 * serializing it unchanged when the path is null or names no existing file. main loads the XML
 * file named by the first argument, passes the document's first child and the second argument to
 * transformElement, and prints the result.
 */
package mx.com.tornetro.test.xsl;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import mx.com.tornetro.xml.XMLString;
import mx.com.tornetro.xml.XSLTService;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class TransformXMLwithXSL {

  /**
   * Transforma el elemento con la hoja XSL indicada; si no hay hoja o no existe,
   * regresa el elemento como texto.
   * @param elem
   * @param xsl
   * @throws TransformerException
   */
  public static String transformElement(Element elem, String xsl)
    throws IOException, SAXException, TransformerException {
    String result = null;
    try {
      if (xsl != null) {
        XSLTService xslt = new XSLTService(true);
        File xslLoc = new File(xsl);
        if (!xslLoc.exists()) {
          System.out.println("Archivo de transformacion :" + xslLoc.getAbsolutePath() + " no existe !");
          // Clearing the reference sends a missing stylesheet to the same plain serialization as a
          // null path.
          xslLoc = null;
        }
        if (xslLoc != null) {
          System.out.println("Transformando xml con xsl :" + xslLoc.getAbsolutePath());
          result = xslt.transform(elem, new FileReader(xslLoc));
        }
        else {
          result = XMLString.node2String(elem);
        }
      }
      else {
        result = XMLString.node2String(elem);
      }
    }
    catch (Exception ex){
      // Any failure, IO and parse errors included, reaches the caller wrapped in a
      // TransformerException.
      throw new TransformerException(ex);
    }
    return result;
  }
  public static void main(String args[]) throws Exception {
    File xmlFile = new File(args[0]);
    XMLString xml = new XMLString(xmlFile);
    // The cast requires the document's first child to be an element.
    String transform = transformElement((Element)xml.getDocument().getFirstChild(),args[1]);
    System.out.println( transform );
  }
}
