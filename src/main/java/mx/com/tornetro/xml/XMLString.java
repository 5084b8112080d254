/*
 * Holds one XML document in two forms, a DOM Document and its serialized text in ISO-8859-1, and
 * converts between them with JAXP transformers. A static initializer builds a shared
 * TransformerFactory and DocumentBuilder and records any failure, and every constructor rethrows
 * that failure through the no-argument one. Streams, strings and files are parsed through a SAX
 * source with external entities turned off, copied into a DOMResult, and then serialized back so
 * both fields describe the same content. Setters replace one form and refresh or clear the other,
 * and getDocument parses the text only when no Document is held.
 */
package mx.com.tornetro.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.AccessControlException;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Esta clase convierte de objeto Document a String y viceversa.
 * <br>
 * Contiene dos representaciones (document, string) entre las que convierte,
 * por lo que debe ser utilizada de manera que ambas representaciones sean coherentes.
 *
 *
 */
public class XMLString implements Serializable {

    /**
     * Codificación del XML.
     * @see java.lang.String#getBytes
     */
    public static final String ENCODING = "ISO-8859-1";
    /**
     * Passed as the system id of every SAX input and DOM source built in this class.
     */
    public static final String SYSTEM_ID = ".";


    /**
     * Serialized form, written with an XML declaration by the constructors and setDocument; null
     * until one of them, setString or a getDocument overload sets it.
     */
    private String xmlString;
    /**
     * Transient, so after deserialization only xmlString survives and the first getDocument call
     * parses it again.
     */
    transient public Document doc;
    /**
     * Shared by all instances; builder is used only by newDocument, while parsing goes through
     * createSource and tFactory.
     */
    static DocumentBuilderFactory docFac;
    static DocumentBuilder builder;
    static TransformerFactory tFactory;
    /**
     * Failures caught by the static initializer, kept so the no-argument constructor can throw
     * them.
     */
    static ParserConfigurationException initError;
    static TransformerConfigurationException transError;
    static RuntimeException runtimeException;


    static {
    
    	// Exceptions are stored rather than thrown so that loading the class succeeds and the
    	// failure appears when an instance is built.
    	try {
    		// Si la propiedad force.jaxp1.1 es true se fuerza el uso del parser de xerces
			synchronized (System.out) {
	    		// Setting system properties can be denied by a security manager; the denial is
	    		// ignored and the default JAXP implementations stay in use.
	    		try {
					if (System.getProperty("force.jaxp1.1") != null && System.getProperty("force.jaxp1.1").equalsIgnoreCase("true")) {
						// El sistema se configura para utilizar estrictamente JAXP 1.1
						System.setProperty ("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
						System.setProperty ("javax.xml.parsers.DocumentBuilderFactory", "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
					}
	    		}
	    		catch(AccessControlException e) {
	    		}
	    		catch(java.lang.SecurityException e) {
	    		}

			}
    		
    		
            // tFactory is created first, so a ParserConfigurationException from newDocumentBuilder
            // still leaves tFactory set for the static helpers.
            tFactory = TransformerFactory.newInstance();
            docFac = DocumentBuilderFactory.newInstance();
            docFac.setValidating(false);
            builder = docFac.newDocumentBuilder();
    	}
    	catch (ParserConfigurationException ce) {
    		initError = ce;
    	}
    	catch (RuntimeException re) {
    		runtimeException = re;
    	}

    }

    /**
     * Every other constructor chains here, so no instance exists when static setup failed; the
     * runtime error is checked before the checked ones.
     */
    public XMLString() throws ParserConfigurationException, TransformerConfigurationException {
    	// Se lanzan los errores ocurridos durante la inicializacion estatica
    	if (runtimeException != null) {
    		throw runtimeException;
    	}
    	
        if (initError != null) {
        	throw initError;
        }
        if (transError != null) {
        	throw transError;
        }
    }

    /**
     * Keeps the given Document and stores its document element as text with a declaration.
     */
    public XMLString(Document doc) throws ParserConfigurationException, TransformerConfigurationException, TransformerException, UnsupportedEncodingException {
        this();
        this.doc = doc;
        this.xmlString = document2String(doc);
    }

    /**
     * The text becomes ISO-8859-1 bytes before parsing; characters outside that charset become
     * replacement bytes, and if the text declares another encoding the parser decodes the bytes by
     * that declaration.
     */
    public XMLString(String xmlSrc) throws ParserConfigurationException, TransformerConfigurationException, TransformerException, UnsupportedEncodingException, SAXException, IOException {
        this(new ByteArrayInputStream(xmlSrc.getBytes(ENCODING)));
    }

    /**
     * Parses the file by handing a new FileInputStream to the stream constructor.
     */
    public XMLString(File srcFile) throws ParserConfigurationException, TransformerConfigurationException, TransformerException, IOException, SAXException {
        this(new FileInputStream(srcFile));
    }

    /**
     * Parses the stream, then serializes the new Document with the same transformer, so xmlString
     * is the indented form with a declaration rather than the raw input.
     */
    public XMLString(InputStream in) throws ParserConfigurationException, TransformerConfigurationException, TransformerException, IOException, SAXException {
        this();

        PushbackInputStream pin;

        // Se omiten los espacios y saltos de linea iniciales
        for (pin = new PushbackInputStream(in); ;) {
            // An XML declaration must be the very first thing in the input, so leading spaces and
            // line breaks would make the parser reject it; only space, LF and CR are skipped, so a
            // tab stays in the stream.
            int ch = pin.read();
            switch (ch) {
                case ' ':
                case '\n':
                case '\r':
                    continue;
                default:
                    // The first other byte is pushed back so the parser still reads it.
                    pin.unread(ch);
                    break;
            }
            // The break in the switch only leaves the switch; this one leaves the loop. For "\n
            // <?xml", the bytes '\n', ' ', ' ' are skipped and '<' is pushed back.
            break;

        }


        SAXSource source = createSource(pin);
        DOMResult result = new DOMResult();

        // An identity transformer copies the SAX events into a new DOM.
        Transformer transformer = tFactory.newTransformer();

        // These output properties do not shape the DOM; they matter because the same transformer
        // serializes xmlString below.
        transformer.setOutputProperty(OutputKeys.ENCODING, ENCODING);
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
        
        transformer.transform(source, result);

        // With no target node given, the DOMResult holds a new Document.
        this.doc = (Document) result.getNode();
        this.xmlString = internDocument2String(transformer, this.doc);

    }

    /**
     * Returns an empty Document from the shared builder, which stays null if static setup failed
     * before creating it.
     */
    public static Document newDocument() {
        return builder.newDocument();
    }

    /**
     * Builds a new namespace-aware SAX reader on each call, with external general and parameter
     * entities disabled so such references are not fetched.
     */
    private static SAXSource createSource(InputStream in) throws SAXException, TransformerException {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Not every parser knows this feature; if it is rejected the SAXException is ignored
            // and parsing goes on with that parser's default.
            try {
                spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e) {
            }
            XMLReader reader = spf.newSAXParser().getXMLReader();
            InputSource is = new InputSource(in);
            is.setSystemId(SYSTEM_ID);
            return new SAXSource(reader, is);
        } catch (ParserConfigurationException e) {
            // Wrapped so callers only deal with SAXException or TransformerException.
            throw new TransformerException(e);
        }
    }

    /**
     * Replaces both forms together, so they stay in step.
     */
    public void setDocument(Document doc) throws TransformerException, UnsupportedEncodingException  {
        this.doc = doc;
        this.xmlString = document2String(doc);
    }

    /**
     * Only the text changes; doc is cleared so the next getDocument parses str, which means
     * malformed text fails there rather than here.
     */
    public void setString(String str) {
        this.xmlString = str;
        this.doc = null;
    }

    public String getString() {
        return this.xmlString;
    }

    /**
     * Uses the caller's transformer and its output properties, and always writes the XML
     * declaration.
     */
    public static String internDocument2String(Transformer transformer, Document doc) throws UnsupportedEncodingException, TransformerException {
        // The root element is serialized; a comment or processing instruction before it is left
        // out.
        return internNode2String(transformer, doc.getDocumentElement(), true);
    }

    /**
     * Builds a fresh transformer set to ISO-8859-1, indenting and standalone, then writes the
     * document element with a declaration.
     */
    public static String document2String(Document doc) throws UnsupportedEncodingException, TransformerException {
        Transformer transformer = tFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, ENCODING);
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
        return internNode2String(transformer, doc.getDocumentElement(), true);
    }

    /**
     * Writes the node without an XML declaration.
     */
    public static String node2String(org.w3c.dom.Node theNode) throws TransformerException, UnsupportedEncodingException {
        return node2String(theNode, false);
    }

    /**
     * The output goes through a byte buffer and is decoded as ISO-8859-1, so the transformer's
     * ENCODING property must be ENCODING or non-ASCII characters come back wrong.
     */
    private static String internNode2String(Transformer transformer, org.w3c.dom.Node theNode, boolean withEncoding) throws TransformerException, UnsupportedEncodingException {
        DOMSource source = new DOMSource(theNode, XMLString.SYSTEM_ID);

        ByteArrayOutputStream bufStream = new ByteArrayOutputStream();
        StreamResult result = new StreamResult(bufStream);
        // Set on every call, overriding any value the caller's transformer had; withEncoding true
        // writes the declaration.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, withEncoding ? "no" : "yes");
        transformer.getOutputProperties();
        transformer.transform(source, result);
        // Se obtiene el string de retorno con la codificacion definida
        return bufStream.toString(ENCODING);
    }

    public static String node2String(org.w3c.dom.Node theNode, boolean withEncoding) throws TransformerException, UnsupportedEncodingException {
        Transformer transformer = tFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, ENCODING);
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
        return internNode2String(transformer, theNode, withEncoding);
    }

    /**
     * Returns the held Document if there is one; otherwise parses xmlString and caches the result
     * for later calls. Returns null when neither form is set.
     */
    public Document getDocument() throws IOException, SAXException, TransformerException {
        if (doc != null) {
            return doc;
        }

        if (xmlString == null) {
            return null;
        }
        // The text is turned back into ISO-8859-1 bytes, the charset it was written in; xmlString
        // itself is left as it is.
        SAXSource source = createSource(new ByteArrayInputStream(xmlString.getBytes(ENCODING)));
        DOMResult result = new DOMResult();

        Transformer transformer = tFactory.newTransformer();

        transformer.setOutputProperty(OutputKeys.ENCODING, ENCODING);
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
        
        transformer.transform(source, result);

        this.doc = (Document) result.getNode();
        return this.doc;
    }

    /**
     * Replaces the text and always parses it; if parsing fails, xmlString keeps myString and doc
     * stays null.
     */
    public Document getDocument(String myString) throws IOException, SAXException, TransformerException {
        this.xmlString = myString;
        this.doc = null;
        return getDocument();
    }

    public Document getDocument(File file) throws IOException, SAXException, TransformerException {

        // The parser reads the file's bytes in the encoding the file declares; xmlString is then
        // written from the document in ENCODING, as the constructors do.
        FileInputStream in = new FileInputStream(file);
        DOMResult result = new DOMResult();
        tFactory.newTransformer().transform(createSource(in), result);
        in.close();

        this.doc = (Document) result.getNode();
        // xmlString is rebuilt from the parsed document, so it can differ from the file text in
        // encoding, indentation and declaration.
        this.xmlString = document2String(this.doc);
        return this.doc;
    }

    /**
     * Writes the node with a declaration straight to out; out stays open after the call.
     */
    public static void echoNode(org.w3c.dom.Node theNode, OutputStream out) throws TransformerException {
        DOMSource source = new DOMSource(theNode, XMLString.SYSTEM_ID);

        StreamResult result = new StreamResult(out);
        Transformer transformer = tFactory.newTransformer();
        
        transformer.setOutputProperty(OutputKeys.ENCODING, ENCODING);
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");

        transformer.transform(source, result);
    }

    /**
     * Writes theFirst and each following sibling with one transformer; each sibling is its own
     * transform, so each gets its own declaration. A null theFirst writes nothing.
     */
    public static void echoChildren(org.w3c.dom.Node theFirst, OutputStream out) throws TransformerException {
        Transformer transformer = tFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, ENCODING);
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
        for (; theFirst != null; theFirst = theFirst.getNextSibling()) {
            DOMSource source = new DOMSource(theFirst, XMLString.SYSTEM_ID);
            StreamResult result = new StreamResult(out);
            transformer.transform(source, result);
        }
    }

    /**
     * Returns the stored text, which is null when no form has been set.
     */
    public String toString() {
        return this.xmlString;
    }

    /**
     * The instructions are inserted after the leading "<?...?>" when the string starts with "<?".
     * For example, "<?xml?>\n<doc/>" or "<?xml?><doc/>" with "<?p?>" gives "<?xml?>\n<?p?>\n<doc/>".
     */
    public String toString(String procesingInstructions) {
        // xmlString must be non-null. Without a leading "<?", the result starts with a newline,
        // then the instructions, then the whole text.
        String begining = "";
        String ending = xmlString;
        if (this.xmlString.startsWith("<?")) {
            // If "?>" is missing, indexOf gives -1 and index becomes 1, so the split falls after
            // the first character.
            int index = this.xmlString.indexOf("?>") + 2;
            begining = this.xmlString.substring(0, index);
            ending = this.xmlString.substring(index, this.xmlString.length()).replaceFirst("^\r?\n", "");
        }
        return begining + "\n" + procesingInstructions + "\n" + ending;
    }
    
    /**
     * Reports the output properties this class applies when serializing; a configuration failure
     * prints its stack trace and is rethrown as a RuntimeException.
     */
    public static Properties getOutputProperties() {
        try {
            Transformer transformer = tFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, ENCODING);
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            return transformer.getOutputProperties();
        } catch (javax.xml.transform.TransformerConfigurationException txe) {
        	txe.printStackTrace();
            throw new RuntimeException(txe);
        } catch (IllegalArgumentException iae) {
        	iae.printStackTrace();
            throw new RuntimeException(iae);
        }
        
    }

    /**
     * Manual check: prints the working directory and each attribute of a sample element, then ends
     * the process with System.exit(0).
     */
    public static void main(String[] args) {
        try {
            System.out.println(System.getProperty("user.dir"));
            XMLString x = new XMLString();
            // Prueba document2String
            Document doc = XMLString.newDocument();
            Element docElem = doc.createElement("doc");
            docElem.setAttribute("primero", "uno");
            docElem.setAttribute("segundo", "dos");
            docElem.setAttribute("tercero", "tres");
            NamedNodeMap attributes = docElem.getAttributes();
            for (int i=0; i<attributes.getLength(); i++) {
            	Node attribute = attributes.item(i);
            	System.out.println(""+attribute+" "+attribute.getNodeName()+" "+attribute.getNodeValue());
            	// In DOM an attribute's value is held by a child Text node, which is printed here.
            	Node firstChild = attribute.getFirstChild();
            	System.out.println("" + firstChild);
            }
            System.exit(0);
            Element elemento = doc.createElement("elemento");
            elemento.setAttribute("name", "Carlos Mendez & Compania");
            docElem.appendChild(elemento);
            
            doc.appendChild(docElem);
            String docText = document2String(doc);
            System.out.println(docText);
            XMLString parsed = new XMLString("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?><doc><elemento name=\"Carlos Mendez &amp; Compania\"/></doc>");
            System.out.println(parsed);
            System.exit(1);
            
            Transformer transformer = tFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, ENCODING);
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            System.out.println(transformer.getOutputProperties());
            
            InputStream xmlResult = Object.class.getResourceAsStream("/empresa/ofl/suc/classes/ejemplo/SUCProperties.xml");
            
            XMLString properties = new XMLString(xmlResult);
            System.out.println(properties);
            System.out.println("-----------------------");

            transformer.setOutputProperty(OutputKeys.INDENT, "no");
            transformer.setOutputProperty(OutputKeys.STANDALONE, "no");
            System.out.println(transformer.getOutputProperties());
  
			xmlResult = Object.class.getResourceAsStream("/empresa/ofl/suc/classes/ejemplo/SUCProperties.xml");
			properties = new XMLString(xmlResult);
            System.out.println(properties);
         }
         catch (Exception ex) {
            ex.printStackTrace();
         }
    }

}
