/*
 * Tests the XML helpers: XMLConfig's dotted-path lookups and inserts, XMLString parsing and
 * serializing, XMLUtil's numeric reads, XMLObjectFactory with a value preprocessor, XSLTService
 * transforms, paging and encodings, and the TransformXMLwithXSL program. XSL and STYLE are shared
 * by several tests. The preprocessor is static, so it is cleared after each test.
 */
package mx.com.tornetro.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;

import mx.com.tornetro.exception.ConfigurationException;
import mx.com.tornetro.test.Stdout;
import mx.com.tornetro.test.xsl.TransformXMLwithXSL;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlToolsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Prints the name of each field element followed by a semicolon, so STYLE gives "a;b;c;".
	 */
	static final String XSL = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
		+ "<xsl:output method='text'/><xsl:template match='/'><xsl:for-each select='//field'>"
		+ "<xsl:value-of select='@name'/>;</xsl:for-each></xsl:template></xsl:stylesheet>";
	/**
	 * The newlines and spaces between fields become text nodes in the parsed document, which the
	 * paging checks rely on.
	 */
	static final String STYLE = "<style>\n  <field name='a' key='true'/>\n  <field name='b'/>\n  <field name='c'/>\n</style>";

	public static class Bean implements XMLBean {
		public String name;
		/**
		 * A missing name attribute makes init fail with its own message, which a later test
		 * expects unchanged.
		 */
		public void init(Element elem) throws ConfigurationException {
			if (!elem.hasAttribute("name"))
				throw new ConfigurationException("sin nombre");
			name = elem.getAttribute("name");
		}
	}

	/**
	 * Without this, the uppercasing preprocessor would still apply to attributes in later tests.
	 */
	@After public void noPreprocessor() {
		XMLObjectFactory.setPreprocessor(null);
	}

	@Test public void configReadsPathsAttributesPropertiesAndInsertsOnce() throws Exception {
		Document doc = new XMLString("<conf><db url='jdbc:x' pool='5'><user>ana</user></db>"
			+ "<params><a value='1'/><b value='2'/></params>"
			+ "<list><p id='k1' v='x'/><p id='k2' v='y'/><q id='k3' v='z'/></list></conf>").getDocument();
		XMLConfig conf = new XMLConfig(".");
		conf.initWithRoot(doc.getDocumentElement());
		// A path is the element names from the root down, joined by dots, starting with the root's
		// own name.
		assertEquals("ana", conf.getText("conf.db.user"));
		assertEquals("jdbc:x", conf.getAttribute("url", "conf.db"));
		// A missing attribute gives null, or the default when one is passed.
		assertNull(conf.getAttribute("none", "conf.db"));
		assertEquals("d", conf.getAttribute("none", "conf.db", "d"));
		assertEquals(5, conf.getIntAttribute("pool", "conf.db"));
		Properties p = conf.getProperties("conf.params");
		assertEquals("1", p.getProperty("a"));
		assertEquals("2", p.getProperty("b"));
		// Builds entries from the children named p, keyed by id with the value of v; the q child
		// is skipped, so there are 2 entries.
		Properties l = conf.getProperties("conf.list", "p", "id", "v");
		assertEquals(2, l.size());
		assertEquals("y", l.getProperty("k2"));
		// A path that does not exist gives null, not an empty Properties.
		assertNull(conf.getProperties("conf.missing"));

		conf.insertNoRepeat("conf.x.y");
		conf.insertNoRepeat("conf.x.y");
		conf.insertNoRepeat("conf.x.z");
		String s = XMLString.node2String(conf.getRootNode());
		// Inserting a path a second time adds nothing, and conf.x.z reuses the existing x;
		// splitting on "<x>" with limit -1 gives one more piece than the number of matches, so
		// exactly one x element exists.
		assertEquals(1, s.split("<x>", -1).length - 1);
		assertTrue(s, s.contains("<y/>") && s.contains("<z/>"));
	}

	@Test public void xmlStringParsesAndSerializes() throws Exception {
		XMLString x = new XMLString("<a k='v'><b>texto</b></a>");
		Document d = x.getDocument();
		assertEquals("a", d.getDocumentElement().getNodeName());
		assertEquals("texto", d.getElementsByTagName("b").item(0).getTextContent());
		String back = new XMLString(d).toString();
		// The serializer writes attribute values in double quotes.
		assertTrue(back, back.contains("<a k=\"v\">") && back.contains("<b>texto</b>"));
		assertEquals("v", new XMLString(back).getDocument().getDocumentElement().getAttribute("k"));
	}

	@Test public void xmlStringKeepsTheRootAndReadsFilesInTheirEncoding() throws Exception {
		// Even with a leading comment, toString shows the root element, and serializing the parsed
		// document again keeps it.
		XMLString x = new XMLString("<!-- c --><a k='v'/>");
		assertTrue(x.toString(), x.toString().contains("<a k=\"v\"/>"));
		String back = new XMLString(x.getDocument()).toString();
		assertTrue(back, back.contains("<a k=\"v\"/>"));
		x.setString("<?xml version=\"1.0\"?><a/>");
		// toString with an argument puts the given processing instruction after the XML
		// declaration, each on its own line.
		assertEquals("<?xml version=\"1.0\"?>\n<?p?>\n<a/>", x.toString("<?p?>"));
		File f = tmp.newFile("u.xml");
		Files.write(f.toPath(), "<a>\u00f1\u20ac</a>".getBytes("UTF-8"));
		// The file's UTF-8 bytes are decoded correctly, and the text survives a second round trip
		// through toString.
		assertEquals("\u00f1\u20ac", x.getDocument(f).getDocumentElement().getTextContent());
		assertEquals("\u00f1\u20ac", new XMLString(x.toString()).getDocument().getDocumentElement().getTextContent());
	}

	@Test public void utilNumbersAreZeroWhenTheAttributeIsMissing() throws Exception {
		Element c = new XMLString("<c><p value='7'/></c>").getDocument().getDocumentElement();
		assertEquals(7, XMLUtil.getIntParameter(c, "p"));
		// When the named attribute n is missing, both the int and the long read return 0 without
		// throwing; with one argument, the value attribute is read.
		assertEquals(0, XMLUtil.getIntParameter(c, "p", "n"));
		assertEquals(0L, XMLUtil.getLongParameter(c, "p", "n"));
	}

	@Test public void objectFactoryPreprocessesAttributesBeforeInit() throws Exception {
		Element e = new XMLString("<bean class='" + Bean.class.getName() + "' name='x'/>").getDocument().getDocumentElement();
		// The preprocessor changes attribute values before init. The class name, which starts with
		// "mx.", is left unchanged so the class can still be loaded, while the name x becomes X.
		XMLObjectFactory.setPreprocessor(v -> v.startsWith("mx.") ? v : v.toUpperCase());
		assertEquals("X", ((Bean) XMLObjectFactory.createObject(e)).name);
		Element noClass = new XMLString("<bean name='y'/>").getDocument().getDocumentElement();
		// When the element has no class attribute, the class passed as an argument is used.
		assertEquals("Y", ((Bean) XMLObjectFactory.createObject(noClass, Bean.class)).name);
		try {
			// With neither a class attribute nor a class argument, the failure is a
			// ConfigurationException that wraps a cause.
			XMLObjectFactory.createObject(noClass);
			fail();
		} catch (ConfigurationException ex) {
			assertNotNull(ex.getCause());
		}
		Element noName = new XMLString("<bean/>").getDocument().getDocumentElement();
		try {
			XMLObjectFactory.createObject(noName, Bean.class);
			fail();
		} catch (ConfigurationException ex) {
			// The Bean's own exception is passed up with its message unchanged.
			assertEquals("sin nombre", ex.getMessage());
		}
	}

	@Test public void xsltTransformsAndPagesIndentedXml() throws Exception {
		XSLTService xs = new XSLTService();
		Document doc = new XMLString(STYLE).getDocument();
		assertEquals("a;b;c;", xs.transform(doc, new StringReader(XSL)).trim());
		Document page = xs.getSubDocument(doc, 1, 5);
		Element root = page.getDocumentElement();
		assertEquals("style", root.getNodeName());
		// The page keeps the style root and starts at the field b, with two child nodes.
		assertEquals(2, root.getChildNodes().getLength());
		assertEquals("b", ((Element) root.getFirstChild()).getAttribute("name"));
		Document commented = new XMLString("<!-- c -->" + STYLE).getDocument();
		// A leading comment does not stop the root element from being found.
		assertEquals("style", xs.getSubDocument(commented, 0, 1).getDocumentElement().getNodeName());
		Hashtable cols = xs.doc2hashtable(new XMLString("<!-- c --><t><c a='1'/><c a='2'/></t>").getDocument());
		assertEquals(2, cols.size());
		// Each child of the root is stored under "col" plus its index, as a Hashtable of that
		// child's attributes.
		assertEquals("1", ((Hashtable) cols.get("col0")).get("a"));
	}

	@Test public void xsltReadsAndWritesTheDeclaredEncodings() throws Exception {
		String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
			+ "<xsl:output method='text' encoding='ISO-8859-1'/><xsl:template match='/'><xsl:value-of select='a'/></xsl:template></xsl:stylesheet>";
		byte[] xml = "<?xml version='1.0' encoding='ISO-8859-1'?><a>a\u00f1o</a>".getBytes("ISO-8859-1");
		XSLTService xs = new XSLTService();
		// Both the input and the stylesheet's output declare ISO-8859-1, so ñ survives the
		// transform.
		assertEquals("a\u00f1o", xs.transform(new ByteArrayInputStream(xml), new ByteArrayInputStream(xsl.getBytes())));
		File in = tmp.newFile("l.xml");
		Files.write(in.toPath(), xml);
		File out = xs.transformFile2TmpFile(in, new StringReader(xsl));
		// The temporary file is written in the stylesheet's output encoding, so it is read back as
		// ISO-8859-1.
		assertEquals("a\u00f1o", new String(Files.readAllBytes(out.toPath()), "ISO-8859-1"));
		// The third argument is the folder where the temporary file is created.
		out = xs.transformReader2TmpFile(new StringReader("<a>a\u00f1o</a>"), new StringReader(xsl), tmp.getRoot());
		assertEquals("a\u00f1o", new String(Files.readAllBytes(out.toPath()), "ISO-8859-1"));
	}

	@Test public void transformXMLwithXSLPrintsTheTransformedFile() throws Exception {
		File xml = tmp.newFile("in.xml");
		File xsl = tmp.newFile("t.xsl");
		Files.write(xml.toPath(), STYLE.getBytes());
		Files.write(xsl.toPath(), XSL.getBytes());
		// main takes the XML path and then the XSL path, and prints the result to standard output.
		String out = Stdout.of(() -> TransformXMLwithXSL.main(new String[] {xml.getPath(), xsl.getPath()}));
		assertTrue(out, out.contains("a;b;c;"));
	}
}
