package mx.com.tornetro.xml;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 *	Clase utilizada para inicializar y obtener informacion
 *	de un documento XML ya sea parseado directamente del filesystem
 *	o de una cadena.  Para probar ver el metodo main().
 *	
 */
public class XMLManager {

	/**
	 * All four fields are set only by init; until it runs, getRoot returns null.
	 */
	private javax.xml.parsers.DocumentBuilderFactory docBF = null;
	private javax.xml.parsers.DocumentBuilder builder = null;
	private org.w3c.dom.Document doc = null;
	private org.w3c.dom.Node root = null;

	/**
	 *	Inicializa el objeto con el InputStream 
	 * proporcionado.
	 *	 
	 */
	public void init(java.io.InputStream xmlInput)
		throws	javax.xml.parsers.ParserConfigurationException, 
				java.io.IOException, 
				org.xml.sax.SAXException {
		docBF = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		docBF.setValidating(false);
		// No se resuelven entidades externas
		docBF.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder = docBF.newDocumentBuilder();
		// The stream is read to the end but not closed here, so the caller keeps ownership of it.
		doc = builder.parse(xmlInput);
		root = doc.getDocumentElement();		
	}

	/**
	 *	Obtiene los hijos en un elemento nodo de ser encontrados.
	 *	 
	 *	@param	node	nodo al que se le obtienen los hijos
	 *	@return	los hijos del nodo node en un Vector de org.w3c.dom.Node.
	 *			ó nulo si no tiene hijos.
	 */
	public Vector getChildren(org.w3c.dom.Node node) {
		Vector children =null;
		if ( node.hasChildNodes() ) {
			org.w3c.dom.NodeList nl = node.getChildNodes();
			int nlLen = nl.getLength();
			
			// With two or more child nodes an empty Vector is created up front. A node with no
			// children, or with one non-element child, returns null, so callers must handle both
			// null and empty.
			if(nlLen >1){
				children = new Vector();
			}
						
			for (int i=0; i<nlLen; i++) {
				// Only element nodes are kept. Text, comments and processing instructions are
				// skipped.
				if ( nl.item(i).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE )  {
					if (children == null) {
						children = new Vector();
					}
					children.addElement(nl.item(i));
				}
			}
			return children;
		} else {
			return children;
		}
	}
	/**
	 *	Obtiene los attributos en un elemento node de ser encontrados.
	 *	 
	 *	@param	node	nodo al que se le obtienen los attributos
	 *	@return	los attributos del nodo node en un Vector de org.w3c.dom.Node.
	 *			ó nulo si no tiene attributos.
	 */
	public Vector getAttributes(org.w3c.dom.Node node) {
		Vector attributes = null;
		if ( node.hasAttributes() ) {
			org.w3c.dom.NamedNodeMap nnm = node.getAttributes();
			int nnmLen = nnm.getLength();
			// Returns null only when the node has no attributes. Otherwise the Vector holds every
			// Attr in the map.
			attributes = new Vector();    
			for (int i=0; i<nnmLen; i++) {
				if ( nnm.item(i).getNodeType() == org.w3c.dom.Node.ATTRIBUTE_NODE )  {
					attributes.addElement(nnm.item(i));
				}
			}
			return attributes;
		} else {
			return attributes;
		}
	}
	/**
	 *	Devuelve el elemento raiz del documento parseado.
	 *	 
	 *	@return		el elemento raiz como objecto org.w3c.dom.Node.
	 */	
	public Node getRoot() {
		return root;
	}
	
	public static void main(String args[]) {
		try {
			XMLManager ds = new XMLManager();
			File xmlFile = new File("C:/IISAux/iwtable/xmls/main/dataSources.xml");
			FileInputStream fis = new FileInputStream(xmlFile);
			ds.init(fis);
			org.w3c.dom.Node root = ds.getRoot();
			Enumeration children = ds.getChildren(root).elements();
			while ( children.hasMoreElements() ) {
				org.w3c.dom.Node n = (org.w3c.dom.Node) children.nextElement();
				
				Vector v = ds.getAttributes(n);
				if (v != null) {
					Enumeration en = v.elements();
					while ( en.hasMoreElements() ) {
						org.w3c.dom.Node node = (org.w3c.dom.Node) en.nextElement();						
					
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
