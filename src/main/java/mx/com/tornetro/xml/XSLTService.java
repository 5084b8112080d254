package mx.com.tornetro.xml;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import mx.com.tornetro.util.Throwable2String;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XSLTService {
	
	public String xmlPathMain = null;
	public String xmlPathAuxiliar = null;

	private boolean ommitXMLDeclaration = false;
	private boolean outputMethodIsText = false;

	public XSLTService() {
	}

	/*
	 * @param ommitXMLDeclaration When set as true, it will ommit the XML
	 * declaration (<?xml version="1.0" encoding="ISO-8859-1"?>)
	 */
	public XSLTService(boolean ommitXMLDeclaration) {
		this.ommitXMLDeclaration = ommitXMLDeclaration;
	}

	public void setTextOutput() {
		outputMethodIsText = true;
	}

	public void setXMLOutput() {
		outputMethodIsText = false;
	}

	/*
	 * @param ommitXMLDeclaration When set as true, it will ommit the XML
	 * declaration (<?xml version="1.0" encoding="ISO-8859-1"?>)
	 */

	public void setOmmitXMLDeclaration(boolean ommitXMLDeclaration) {
		this.ommitXMLDeclaration = ommitXMLDeclaration;
	}

	public String getHtmlString(InputStream xmlInputStream,	InputStream xslInputStream) 
												throws IOException, SAXException {
		try{
			// Exceptions pass through unchanged, so this behaves exactly like transform.
			return transform(xmlInputStream,xslInputStream);
		} catch (IOException e) {
			throw e;
		} catch (SAXException e) {
			throw e;
		}
	}

	/**
	 * A new factory and transformer are built per call, so flag changes apply to later transforms
	 * only.
	 */
	private Transformer getTransformer(Source xslSource) throws TransformerConfigurationException {

		TransformerFactory factory = TransformerFactory.newInstance();
		// An empty string allows no protocol for external DTDs, so a stylesheet or document that
		// points to an external DTD fails, and the failure reaches callers as an IOException.
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		Transformer transformer = factory.newTransformer(xslSource);
		// False sets nothing, so the stylesheet decides whether a declaration is written.
		if (ommitXMLDeclaration) {
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		}
		// Only text mode is forced. In XML mode the stylesheet's own xsl:output method applies, so
		// setXMLOutput just clears the flag.
		if (outputMethodIsText)
			transformer.setOutputProperty(OutputKeys.METHOD, "text");
		return transformer;
	}
	
	public String transform(InputStream xmlInputStream, InputStream xslInputStream)
				throws IOException,	SAXException {
			
			try {
				ByteArrayOutputStream htmlOutput = new ByteArrayOutputStream();
				
				/* First, create a Transformer using an XSL stylesheet */
				Source xslSource = new StreamSource(xslInputStream);
				Transformer transformer = getTransformer(xslSource);
				
				/* Next, get the XML document to transform. */
				Source xmlSource = new StreamSource(xmlInputStream);

				/* Finally, transform the XML document using the stylesheet */
				Result result = new StreamResult(htmlOutput);
				transformer.transform(xmlSource, result);
				
				// The output bytes are decoded with the transformer's output encoding.
				return htmlOutput.toString(transformer.getOutputProperty(OutputKeys.ENCODING));
			} catch (TransformerConfigurationException tce) {
				// Transformer errors become IOExceptions whose message is the full stack trace
				// text.
				throw new IOException(Throwable2String.getThrowableStackTraceAsString(tce));
			} catch (TransformerException te) {
				throw new IOException(Throwable2String.getThrowableStackTraceAsString(te));
			}
		}
	
	public String transform(Reader xmlReader, Reader xslReader)
			throws IOException,	SAXException {
		
		try {
			CharArrayWriter htmlOutput = new CharArrayWriter();
			
			/* First, create a Transformer using an XSL stylesheet */
			Source xslSource = new StreamSource(xslReader);
			Transformer transformer = getTransformer(xslSource);
			
			/* Next, get the XML document to transform. */
			Source xmlSource = new StreamSource(xmlReader);
			
			/* Finally, transform the XML document using the stylesheet */
			Result result = new StreamResult(htmlOutput);
			transformer.transform(xmlSource, result);
			
			return htmlOutput.toString();
		} catch (TransformerConfigurationException tce) {
			throw new IOException(Throwable2String.getThrowableStackTraceAsString(tce));
		} catch (TransformerException te) {
			throw new IOException(Throwable2String.getThrowableStackTraceAsString(te));
		} 
	}

	public String transform(Node xml, Reader xslReader)
		throws IOException, SAXException {
		
		try {
			CharArrayWriter out = new CharArrayWriter();
		
			/* First, create a Transformer using an XSL stylesheet */
			Source xslSource = new StreamSource(xslReader);
			Transformer transformer = getTransformer(xslSource);
		
			/* Next, get the XML document to transform. */
			Source xmlSource = new DOMSource(xml);
		
			/* Finally, transform the XML document using the stylesheet */
			Result result = new StreamResult(out);
			transformer.transform(xmlSource, result);
		
			return out.toString();
		} catch (TransformerConfigurationException tce) {
			throw new IOException(Throwable2String.getThrowableStackTraceAsString(tce));
		} catch (TransformerException te) {
			throw new IOException(Throwable2String.getThrowableStackTraceAsString(te));
		} 
	}
	
	public File transformFile2TmpFile(File xmlFile, Reader xslReader)
	throws IOException {
		
		try {	
			File fileLocation = xmlFile.getParentFile();
			// The temp file goes beside the XML file, or into the system temp directory when it
			// has no parent. A file name under three characters is rejected as a prefix. The
			// caller owns and must delete the returned file.
			File temp = File.createTempFile(xmlFile.getName(), ".tmp",fileLocation);
			FileOutputStream fout = new FileOutputStream(temp);
			/* First, create a Transformer using an XSL stylesheet */
			Source xslSource = new StreamSource(xslReader);
			Transformer transformer = getTransformer(xslSource);
			
			/* Next, get the XML document to transform. */
			Source xmlSource = new StreamSource(xmlFile);
			
			/* Finally, transform the XML document using the stylesheet */
			Result result = new StreamResult(fout);
			transformer.transform(xmlSource, result);
			fout.close();
			
			 return temp;
		} catch (TransformerConfigurationException tce) {
			throw new IOException(Throwable2String.getThrowableStackTraceAsString(tce));
		} catch (TransformerException te) {
			throw new IOException(Throwable2String.getThrowableStackTraceAsString(te));
		} 
	}

	public File transformReader2TmpFile(Reader xml, Reader xslReader,File tempFileLocation)
	throws IOException {
		
		try {	
			// A null location uses the system temp directory. The caller must delete the returned
			// file.
			File temp = File.createTempFile("XSLTService", ".tmp",tempFileLocation);
			FileOutputStream fout = new FileOutputStream(temp);
			/* First, create a Transformer using an XSL stylesheet */
			Source xslSource = new StreamSource(xslReader);
			Transformer transformer = getTransformer(xslSource);
			
			/* Next, get the XML document to transform. */
			Source xmlSource = new StreamSource(xml);
			
			/* Finally, transform the XML document using the stylesheet */
			Result result = new StreamResult(fout);
			transformer.transform(xmlSource, result);
			fout.close();

			 return temp;
		} catch (TransformerConfigurationException tce) {
			throw new IOException(Throwable2String.getThrowableStackTraceAsString(tce));
		} catch (TransformerException te) {
			throw new IOException(Throwable2String.getThrowableStackTraceAsString(te));
		} 
	}
	
    public Hashtable doc2hashtable(Document doc)
    {
        // Takes the document's root element as the table.
        Node table = doc.getDocumentElement();
        Hashtable hTable = new Hashtable();
        NodeList columns = table.getChildNodes();
        int colLen = columns.getLength();
        // Only element children are read, keyed by their child index: for <t> <c/> <c/> </t> the
        // keys are col1 and col3, for <t><c/><c/></t> col0 and col1.
        for(int i=0; i<colLen;i++)
        {
        	if (columns.item(i).getNodeType() != Node.ELEMENT_NODE)
        		continue;
        	NamedNodeMap colAttrib = columns.item(i).getAttributes();
        	Hashtable hColumn = new Hashtable();
        	int colAtLen = colAttrib.getLength();
        	for (int j=0;j<colAtLen;j++)
        	{
        		hColumn.put(colAttrib.item(j).getNodeName(),colAttrib.item(j).getNodeValue());
        	}
        	// The key holds the child index, not a running count, so the keys skip the text between.
        	hTable.put(new StringBuffer("col").append(i).toString(),hColumn);
        }
        return hTable;
    }
    
	public Document getSubDocument (Document source, int initialElement, int numberOfElements) 
	throws ParserConfigurationException, TransformerConfigurationException, IOException {
		XMLString xmls = new XMLString();
		Document doc = XMLString.builder.newDocument();
		Node root = source.getDocumentElement();
		String name = root.getNodeName();
		Node newRoot = doc.createElement(name);
		// Indices count the element children only; the text between them is skipped.
		List elements = new ArrayList();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				elements.add(n);
		int elementCount = elements.size();
		if (initialElement < 0)
			initialElement = 0;
		if (numberOfElements < 1)
			numberOfElements = 1;
		// Example: initialElement 4 and numberOfElements 5 with 6 children gives endElement 6, so
		// only indices 4 and 5 are copied. A start at or past the end copies nothing and leaves an
		// empty root.
		int endElement = initialElement + numberOfElements;
		if (endElement > elementCount)
			endElement = elementCount;
		for (int i=initialElement;i<endElement;i++) {
			// Only the name and attributes are copied. Child nodes and text of each element are
			// dropped.
			Element element = doc.createElement(((Node)elements.get(i)).getNodeName());
			NamedNodeMap attributes = ((Node)elements.get(i)).getAttributes();
			for (int j=0;j<attributes.getLength();j++) {
				element.setAttribute(attributes.item(j).getNodeName(),attributes.item(j).getNodeValue());
			}
			newRoot.appendChild(element);
		}
		doc.appendChild(newRoot);

		return doc;
	}
	
	public static void main(String[] args) {
		try {
			XSLTService xs = new XSLTService();
			String xml = "<?xml version='1.0' encoding='ISO-8859-1'?><style>  <field name='prd_id' enabled='false' description='prd_id' font='arial' link='false' color='#000000' bgcolor='#ffffff' key='true' />  <field name='prd_nombre' enabled='true' description='prd_nombre' font='arial' link='true' color='#000000' bgcolor='#ffffff' key='false' />  <field name='prd_desc' enabled='true' description='prd_desc' font='arial' link='false' color='#000000' bgcolor='#ffffff' key='false' />  <field name='prd_alta' enabled='true' description='prd_alta' font='arial' link='false' color='#000000' bgcolor='#ffffff' key='false' />  <field name='prd_precio' enabled='false' description='prd_precio' font='arial' link='false' color='#000000' bgcolor='#ffffff' key='true' />  <field name='prd_factor' enabled='true' description='prd_factor' font='arial' link='false' color='#000000' bgcolor='#ffffff' key='false' /></style>";
			XMLString xms = new XMLString();
			Document doc = xms.getDocument(xml);
			System.out.println(xms.toString());
			Document doc2 = xs.getSubDocument(doc,0,8);
			xms = new XMLString(doc2);
			System.out.println(xms.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    
}
