/*
 * Runs manual XML experiments. go passes an HTTP response through an identity transformer into a
 * DOM and prints it. go2 writes a small file, go3 reads a file through XMLString, and go4 builds a
 * DOM and prints parts of it through XMLString. main runs only go4. The class also serves as the
 * transformer's ErrorListener.
 */
package mx.com.tornetro.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Test implements ErrorListener
{

	public void go() throws Exception
	{
		// newTransformer with no stylesheet copies its input unchanged, so it is used here for
		// parsing and for serialising.
		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = tFactory.newTransformer();
		transformer.setErrorListener(this);
		URL url = new URL("http://203.0.113.34:7001/suc/pp.jsp");
		URLConnection con = url.openConnection();
		// skip the first two bytes of the response
		con.getInputStream().read();
		con.getInputStream().read();

		StreamSource ssource = new StreamSource(con.getInputStream());
		DOMResult dresult = new DOMResult();
		transformer.transform(ssource, dresult);

		Document doc = (Document)dresult.getNode();
		DOMSource dsource = new DOMSource(doc);
		StreamResult sresult = new StreamResult (System.out);
		// Printed before the encoding is set, so the listing shows the defaults.
		System.out.println(transformer.getOutputProperties());
		transformer.setOutputProperty("encoding", "ISO-8859-1");
		transformer.transform(dsource,sresult);
	}

	/**
	 * Writes a five-line document to a fixed path, with one attribute value built from a Unicode
	 * escape.
	 */
	public void go2() throws Exception
	{
		PrintStream out = new PrintStream(
				new FileOutputStream("/home/jdoe/test.xml"));
		out.println("<doc>");
		out.println("<amigo bueno=\"SI \u0015 SI\">");
		out.println("Juan Perez  Lopez");
		out.println("</amigo>");
		out.println("</doc>");
		out.close();
		
	}

	public void go3() throws Exception
	{
		File file = new File("/home/jdoe/test2.xml");
		XMLString str = new XMLString(file);
		System.out.println(str);
	}
	/**
	 * Rebuilds the string one byte per char from its default-charset bytes, so ASCII input comes
	 * back unchanged.
	 */
	public String escape(String src)
	{
		StringBuffer buf = new StringBuffer();
		byte[] arr = src.getBytes();
		for (int i = 0; i < arr.length; i++)
		{
			if (arr[i] < 32)
			{
			}
			buf.append((char)arr[i]);
		}
		return buf.toString();
	}
	public void go4() throws Exception
	{
		XMLString str = new XMLString();
		Document doc = XMLString.newDocument();
		Element root = doc.createElement("root");
		Element fifth = null;
		// Creates 25 "prueba" elements whose attribute holds the character with code j, from 0 to
		// 24.
		for (int j = 0; j < 25; j++)
		{
			Element e = doc.createElement("prueba");
			e.setAttribute("bueno", "SI "+(char)j+" SI");
			if (j == 5)
			{
				fifth = e;
			}
			root.appendChild(e);
		}
		doc.appendChild(root);
		Element other = doc.createElement("OTRO");
		// DOM appendChild detaches the node from its current parent, so root keeps 24 children and
		// "OTRO" is never attached to doc.
		other.appendChild(fifth);
		System.out.println("----------------------------");
		System.out.println(XMLString.node2String(other));
		System.out.println("----------------------------");
		// Runs after the move, so the printed document has 24 "prueba" elements.
		str.setDocument(doc);
		System.out.println(str);
		System.out.println("-----------------");
		Element e = doc.getDocumentElement();
		System.out.println("e:"+e);
		System.out.println(XMLString.node2String(e));
	}

	public static void main(String[] args)
	{
		Test test = new Test();

		try
		{
			test.go4();
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public static void mainx(String[] args)
	{
		new Test();

		try
		{
			URL url = new URL("http://203.0.113.34:7001/suc/pp.jsp");
			url.openConnection();
			FileInputStream fis =
				new FileInputStream("/home/jdoe/cosa.xml");
			XMLString xmlString = new XMLString(fis);
			xmlString.getDocument();
			System.out.println(xmlString);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Each listener method prints the exception and returns without rethrowing it.
	 */
	public void warning (TransformerException exception)
		throws TransformerException
	{
		System.out.println("warning ");
		exception.printStackTrace();
	}

	public void error (TransformerException exception)
		throws TransformerException
	{
		System.out.println("error ");
		exception.printStackTrace();
	}

	public void fatalError (TransformerException exception)
		throws TransformerException
	{
		System.out.println("fatalError ");
		exception.printStackTrace();
	}
}
