package mx.com.tornetro.xml;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Empaqueta un {@link Node}, selecciona subelementos o propiedades
 * utilizando un manejo de paths, por ejemplo:
 * <pre>
 * ...
 * String headXML = xml.getText("data/head");
 * 
 * Properties params = xml.getProperties (
 * "messageF/specParameters", 
 * null, "ident", "value" 
 * );
 * Iterator it = xml.getChildElementIterator("datatoXMLFile/fields");
 *
 * </pre>
 */
public class XMLConfig
{
	/**
	 * Logging
	 */
	private static Logger log = Logger.getLogger (XMLConfig.class);
	/**
	 * Patrón singleton
	 */
	private static XMLConfig singleton;
	/**
	 * El separador de componentes en el path, por omisión '/'
	 */
	private String pathSeparator = "/";
	/**
	 * La fecha de creación de este objeto
	 */
	private Date creationTime = new Date ();
	/**
	 * Se indica si se crea el path de las etiquetas usando
	 * su nombre o un atributo.
	 */
	private boolean buildPathFromAttribute = false;
	/**
	 * Se debe saber que atributo usar.
	 */
	private String pathAtributeName;
	/**
	 * El mapa para los elementos
	 */
	private SortedMap nodeMap;
	/**
	 * El mapa para las  properties
	 */
	private HashMap propertiesMap;

	/**
	 * The root node;
	 */
	Node rootNode;
	/**
	 * The instance is created lazily and empty; it holds no paths until one of the init methods
	 * runs on it.
	 */
	public static XMLConfig getInstance ()
	{
		if (singleton == null)
		{
			synchronized (XMLConfig.class)
			{
				if (singleton == null)
				{
					singleton = new XMLConfig ();
				}
			}
		}
		return singleton;
	}

	/**
	 * Obtiene el componente del path para un elemento.
	 */
	private String getNodeName (Element elem)
	{
		if (buildPathFromAttribute)
			return elem.getAttribute (pathAtributeName);

		return elem.getNodeName ();
	}

	/**
	 * Construye mapa de acceso a {@link Element}s con el objeto base
	 * que se pase. No se puede llamar directamente, se llama indirectamente
	 * mediante {@link #init init} o {@link #initUsingAttribute initUsingAttribute}.
	 */
	private synchronized void buildMap (
			String prefix, 
			Map map, 
			Node root, 
			boolean withRoot)
	{
		// Paths are tag names, or attribute values, joined by pathSeparator. For
		// <a><b><c/></b></a>, init(a) maps "b" and "b/c", while initWithRoot(a) also maps the
		// root, giving "a", "a/b" and "a/b/c". When sibling elements share a name, each path ends
		// up pointing at the last element found for it.
		if (!withRoot)
		{
			Node n = root.getFirstChild ();
			while (n != null)
			{
				if (n.getNodeType () == Node.ELEMENT_NODE)
				{
					String path = prefix + getNodeName ((Element) n);
					if (n.hasChildNodes ())
					{
						nodeMap.put (path, n);
						buildMap (path + pathSeparator, map, n, false);
					}
					else
					{
						nodeMap.put (path, n);
					}
				}
				n = n.getNextSibling ();
			}
		}
		else
		{
			String rootPath = prefix +
				getNodeName ((Element)root);
			nodeMap.put (rootPath, root);
			buildMap (rootPath + pathSeparator , map , root, false);
		}
	}

	/**
	 * Método estático para leer un {@link Properties} dentro de
	 * un {@link Element}, el método tiene la flexibilidad de poder
	 * pasar el tag de los subnodos y  nombre y valor del atributo.
	 *<p>
	 * Si nodeName es null se usan todos los subnodos; si keyAttribute
	 * es null la llave es el nombre de cada subnodo.
	 *<p>
	 *
	 * Ejemplo:
	 * <pre>
	 * &lt;datatoXMLFile>
	 * 	&lt;messageFile specParameters="MENSAJE.txt"/>
	 * 	&lt;messagelength>26&lt;/messagelength>
	 * 	&lt;specParameters>
	 * 		&lt;parameter id="msg_name" value="HOLA"/>
	 * 		&lt;parameter id="isodate" value="22/08/2003"/>
	 * 	&lt;/specParameters>
	 * 	...
	 * </pre>
	 * Con el elemento specParameters se usa
	 * getPropertiesFormXML(specParametersElement,"parameter","id","value");
	 */
	private static Properties getPropertiesFormXML (
			Node propertiesElem, String nodeName ,
			String keyAttribute, String valAttribute)
	{
		// A tag filter must come with keyAttribute. keyAttribute alone is allowed, and then every
		// child element is read.
		if (nodeName != null && keyAttribute == null)
			throw new IllegalArgumentException ("Si nodeName es diferente de " + 
				"null entonces keyAttribute tambien debe ser diferente de null");

		Properties props = new Properties ();
		{
			Node n = propertiesElem.getFirstChild ();
			while (n != null)
			{
				// Se debe comprobar que sea un nodo Element y que,
				// si nodeName no es null, concuerde con nodeName
				if (n.getNodeType () == Node.ELEMENT_NODE &&
						(nodeName == null || nodeName.equals (
								((Element) n).getNodeName ())))
				{
					// La llave es el nombre del nodo, o viene de un atributo
					String key = null;
					// Children that share a key overwrite one another, so the last one wins.
					if (keyAttribute == null)
					{
						key = n.getNodeName ();
					}
					else if (((Element) n).hasAttribute (keyAttribute))
					{
						key = ((Element) n).getAttribute (keyAttribute);
					}
					else
					{
						throw new IllegalArgumentException (
							"Elemento :" + n.getNodeName () + 
							" no tiene atributo:" + keyAttribute);
					}
					// Se debe checar que tenga el atributo del valor
					if (((Element) n).hasAttribute (valAttribute))
					{
						// With the example above, this stores msg_name=HOLA.
						props.setProperty (key,
							((Element) n).getAttribute (valAttribute));
					}
					else
					{
						throw new IllegalArgumentException (
							"Elemento :" + n.getNodeName () +
							" no tiene atributo:" + valAttribute);
					}
				}
				n = n.getNextSibling ();
			}
		}
		return props;
	}
	/**
	 * Crea un XMLConfig con el separador por omisi&oacute;n.
	 */
	public XMLConfig () {}
	/**
	 * Crea un XMLConfig con el separador indicado.
	 */
	public XMLConfig (String pathSeparator)
	{
		this.pathSeparator = pathSeparator;
	}
	/**
	 * Hace que el XMLConfig reconozca el nodo en base al nombre.
	 */
	public synchronized void init(Node root)
	{
		this.rootNode = root;
		// Re-initializing drops all cached properties. buildPathFromAttribute is not reset, so
		// init after initUsingAttribute still builds paths from the attribute.
		nodeMap = new TreeMap ();
		propertiesMap = new HashMap ();
		buildMap ("", nodeMap, root, false);
	}
	/**
	 * Obtiene el dato que se pas&oacute; para este objeto.
	 */
	public synchronized Node getRootNode ()
	{
		return this.rootNode;
	}

	/**
	 * Hace que el XMLConfig reconozca el nodo en base al nombre.
	 * A diferencia de {@link #init init}, este m&eacute;todo incluye el 
	 * elemento como tal en el mapa.
	 */
	public synchronized void initWithRoot (Element root)
	{
		this.rootNode = root;
		nodeMap = new TreeMap ();
		propertiesMap = new HashMap ();
		buildMap ("", nodeMap, root, true);
	}

	/**
	 * Hace que el XMLConfig reconozca el nodo en base a una etiqueta,
	 * para ello no usa el nombre del nodo, sino un atributo que debe existir.
	 */
	public synchronized void initUsingAttribute (Node root, String attributeName)
	{
		// Set before init so that buildMap already uses the attribute; nothing clears it later.
		buildPathFromAttribute = true;
		pathAtributeName = attributeName;
		init (root);
	}

	/**
	 * Hace que el XMLConfig reconozca el nodo en base a una etiqueta,
	 * para ello no usa el nombre del nodo, sino un atributo que debe existir.
	 * A diferencia de {@link #initUsingAttribute initUsingAttribute}, este 
	 * m&eacute;todo incluye el elemento como tal en el mapa.
	 */
	public synchronized void initUsingAttributeWithRoot(Element root, String attributeName)
	{
		buildPathFromAttribute = true;
		pathAtributeName = attributeName;
		initWithRoot (root);
	}
	/**
	 * Obtiene la hora en la que esta instancia fue creada.
	 */
	public Date getCreationTime ()
	{
		return creationTime;
	}
	/**
	 * Obtiene el contenido de un tag en formato string; como un tag
	 * puede contener m&aacute;s de un nodo de texto, se concatenan
	 * manualmente todos los nodos {@link Text} hijos.
	 */
	public static String getTextFormElement (Element e)
	{
		// Returns null, not an empty string, when e has no Text child. Only direct children count,
		// and CDATA sections are Text too: <a>x<b>y</b>z</a> gives "xz".
		String result = null;
		Node n = e.getFirstChild ();
		StringBuffer buf = null;
		while (n != null)
		{
			if (n instanceof Text)
			{
				if (buf == null) buf = new StringBuffer (((Text)n).getData ());
				else buf.append (((Text)n).getData ());
			}
			n = n.getNextSibling ();
		}
		if (buf != null) result = buf.toString ();
		return result;
	}

	/**
	 * Obtiene el contenido de un subtag, el path est&aacute; separado usando
	 * el separador, por omisi&oacute;n '/'.
	 */
	public synchronized String getText (String path)
	{
		Element elem = (Element) nodeMap.get (path);
		String result = null;
		if (elem != null)
		{
			result = getTextFormElement (elem);
		}
		return result;
	}

	/**
	 * Obtiene el elemento, el path est&aacute; separado usando
	 * el separador, por omisi&oacute;n '/'.
	 */
	public synchronized Element getElement (String path)
	{
		return (Element) nodeMap.get (path);
	}
	/**
	 * Lee un conjunto de Parejas key=value de un elemento,
	 * el path est&aacute; separado usando
	 * el separador, por omisi&oacute;n '/'. El resultado se guarda
	 * por path.
	 *<p>
	 * @param path el path del elemento que tiene las parejas key=value ("messageF/specParameters").
	 * @param nodeName el nombre de los tags que tienen las parejas key=value ("parameter", "info" ..). Si es null tomamos todos los tags hijos.
	 * @param keyAttribute nombre del attributo que tiene el valor que le dar&aacute; el nombre de la llave ("id").
	 * @param valAttribute nombre del attributo que tiene el value ("value").
	 *<p>
	 * Ejemplo:
	 * <pre>
	 * &lt;datatoXMLFile>
	 * 	&lt;messageFile specParameters="MENSAJE.txt"/>
	 * 	&lt;messagelength>26&lt;/messagelength>
	 * 	&lt;specParameters>
	 * 		&lt;parameter id="msg_name" value="HOLA"/>
	 * 		&lt;parameter id="isodate" value="22/08/2003"/>
	 * 	&lt;/specParameters>
	 * 	...
	 * </pre>
	 * Entonces getProperties ("datatoXMLFile/specParameters","parameter","id","value")
	 */
	public synchronized Properties getProperties (
			String path,
			String nodeName ,
			String keyAttribute,
			String valAttribute)
	{
		// The cache is keyed by path alone, so a later call with the same path but other tag or
		// attribute names gets the first result. An unknown path returns null and is not cached.
		Properties props = (Properties) propertiesMap.get (path);
		if (props == null)
		{
			Node node = (Node)nodeMap.get (path);
			if (node != null)
			{
				props = XMLConfig.getPropertiesFormXML (
						node, nodeName ,keyAttribute,valAttribute);
				propertiesMap.put (path, props);
			}
		}
		return props;
	}

	/**
	 * Obtiene las propiedades asociadas al tag, usa "value" como
	 * valAttribute y el nombre de cada tag hijo como llave.
	 */
	public synchronized Properties getProperties (String path)
	{
		// Reads every child element, keyed by its tag name, with its "value" attribute as the
		// value; a child without "value" makes the call throw.
		return getProperties (path, null, null, "value");
	}
	/**
	 * Obtiene el valor del atributo en el path.
	 */
	public synchronized String getAttribute (String attrib, String path)
	{
		Element e = (Element)nodeMap.get (path);
		if (e == null) return null;
		// An absent attribute gives null, so callers can tell it apart from an empty one.
		if (!e.hasAttribute (attrib)) return null;

		return e.getAttribute (attrib);
	}
	/**
	 * Obtiene el valor del atributo en el path, o el valor por
	 * omisi&oacute;n si no existe.
	 */
	public synchronized String getAttribute (String attrib, String path, String defaultValue)
	{
		String result = getAttribute (attrib, path);
		if (result == null) result = defaultValue;
		return result;
	}

	/**
	 * Dice si un atributo como booleano es true
	 */
	public synchronized boolean getBooleanAttribute (String attrib, String key)
	{
		// Only "true", in any letter case, is true; a missing attribute or path gives false.
		return "true".equalsIgnoreCase (getAttribute (attrib,key));
	}
	/**
	 * Obtiene el valor del atributo en el path, debe existir.
	 */
	public synchronized int getIntAttribute (String attrib, String path)
	{
		String result = getAttribute (attrib, path);
		// A missing attribute or path reaches parseInt as null and throws NumberFormatException.
		return Integer.parseInt (result);
	}

	/**
	 * Obtiene el valor del atributo en el path, o el valor por omisi&oacute;n
	 * si &eacute;ste no se encuentra.
	 */
	public synchronized int getIntAttribute (String attrib, String path, int defaultValue)
	{
		String result = getAttribute (attrib, path);
		// The default covers only a missing value; a present non-numeric value still throws.
		if (result == null) return defaultValue;
		return Integer.parseInt (result);
	}
	/**
	 * Obtiene el valor del atributo como long en el path, debe existir.
	 */
	public synchronized long getLongAttribute (String attrib, String path)
	{
		String result = getAttribute (attrib, path);
		return Long.parseLong (result);
	}

	/**
	 * Obtiene el valor del atributo en el path, o el valor por omisi&oacute;n
	 * si &eacute;ste no se encuentra. El valor se retorna como long.
	 */
	public synchronized long getLongAttribute (String attrib, String path, long defaultValue)
	{
		String result = getAttribute (attrib, path);
		if (result == null) return defaultValue;
		return Long.parseLong (result);
	}


	/**
	 * Obtiene el atributo "value" del elemento en el path,
	 * puede no existir.
	 */
	public synchronized String getProperty (String key)
	{
		// Here key is a path in the map, not a property name.
		return getAttribute ("value", key);
	}
	/**
	 * Obtiene el atributo "value" del elemento en el path, si
	 * &eacute;ste no est&aacute; se retorna el valor
	 * por omisi&oacute;n.
	 */
	public synchronized String getProperty (String key, String defaultValue)
	{
		String result = getProperty (key);
		if (result == null) result = defaultValue;
		return result;
	}

	/**
	 * Obtiene un entero almacenado en el path indicado.
	 */
	public synchronized int getIntProperty (String key)
	{
		return getIntAttribute ("value",key);
	}

	/**
	 * Obtiene un entero almacenado en el path indicado, si no existe
	 * regresa el valor por omisi&oacute;n.
	 */
	public synchronized int getIntProperty (String key, int defaultValue)
	{
		return getIntAttribute ("value",key,defaultValue);
	}

	/**
	 * Obtiene un long almacenado en el path indicado.
	 */
	public synchronized long getLongProperty (String key)
	{
		return getLongAttribute ("value",key);
	}

	/**
	 * Obtiene un long almacenado en el path indicado, si no existe
	 * regresa el valor por omisi&oacute;n.
	 */
	public synchronized long getLongProperty (String key, long defaultValue)
	{
		return getLongAttribute ("value",key,defaultValue);
	}
	/**
	 * Dice si la propiedad en el path indicado es true.
	 */
	public synchronized boolean getBooleanProperty (String key)
	{
		return getBooleanAttribute ("value",key);
	}



	/**
	 * Produce un listado de los elementos en el mapa.
	 */
	public String toString ()
	{
		// Paths are listed in sorted order because nodeMap is a TreeMap; before any init this
		// throws NullPointerException.
		return nodeMap.toString ();
	}
	/**
	 * Walks the siblings starting at child, skipping non-element nodes and, when childTag is set,
	 * elements with other names. child always points at the next match or is null.
	 */
	class ChildElementIterator implements Iterator
	{
		Node child;
		String childTag;
		Element result;
		ChildElementIterator (Node child, String childTag)
		{
			this.child = child;
			this.childTag = childTag;
			// Moving to the first match here keeps hasNext correct before the first call to next.
			go2NextElement ();
		}
		private void go2NextElement ()
		{
			while (child != null &&
					(child.getNodeType () != Node.ELEMENT_NODE ||
					 (childTag != null && 
					  !childTag.equals (child.getNodeName ()))))
			{
				child = child.getNextSibling ();
			}
		}
		public boolean hasNext ()
		{
			if (child != null) return true;
			return false;
		}
		public Object next ()
		{
			result = null;
			if (hasNext ())
			{
				result = (Element)child;
				// The position moves on before returning, so removing the returned element does
				// not lose the following siblings.
				child = child.getNextSibling ();
				go2NextElement ();
			}
			// Past the end this returns null instead of throwing NoSuchElementException.
			return result;
		}
		public void remove ()
		{
			if (result == null) throw new IllegalStateException ("Iterator not positioned at any element");
			// Removes the node from the DOM only; its path stays in the map.
			result.getParentNode ().removeChild (result);
		}
	}

	/**
	 * Obtiene un simple {@link Iterator} para recorrer los tags hijos
	 * de un elemento, el path est&aacute; separado usando
	 * el separador, por omisi&oacute;n '/'.
	 *<p>
	 * M&aacute;s bien es una instancia de {@link ChildElementIterator}
	 * que trae m&aacute;s funcionalidad.
	 */
	public synchronized Iterator getChildElementIterator (String key, String childTag)
	{
		Element elem = getElement (key);
		return getChildElementIterator (elem, childTag);
	}
	/**
	 * Obtiene un simple {@link Iterator} para recorrer los tags hijos
	 * del root del documento.
	 *<p>
	 * M&aacute;s bien es una instancia de {@link ChildElementIterator}
	 * que trae m&aacute;s funcionalidad.
	 */
	public synchronized Iterator getRootChildElementIterator (String childTag)
	{
		// Requires rootNode to be an Element; after init with a Document, this cast throws
		// ClassCastException.
		Element elem = (Element)rootNode;
		return getChildElementIterator (elem, childTag);
	}
	/**
	 * Obtiene un simple {@link Iterator} para recorrer los tags hijos
	 * de un elemento.
	 *<p>
	 * M&aacute;s bien es una instancia de {@link ChildElementIterator}
	 * que trae m&aacute;s funcionalidad.
	 */
	public synchronized Iterator getChildElementIterator (Element rootElem, String childTag)
	{
		Node child = null;
		// A null element, for example from an unknown path, gives an empty iterator.
		if (rootElem!=null)
		{
			child = rootElem.getFirstChild ();
		}
		return new ChildElementIterator (child, childTag);
	}


	/**
	 * Obtiene un simple {@link Iterator} para recorrer todos los tags hijos
	 * de un elemento, el path est&aacute; separado usando
	 * el separador, por omisi&oacute;n '/'.
	 *
	 * @param key path del elemento
	 *
	 * More precisely, it is an instance of {@link ChildElementIterator}.
	 */
	public synchronized Iterator getChildElementIterator (String key)
	{
		return getChildElementIterator (key, null);
	}

	/**
	 * Agrega un Node al XML.
	 */
	public synchronized void addElement (String parentPath, Element newChild)
	{
		// parentPath must be mapped, or appendChild fails with NullPointerException. Only newChild
		// itself is mapped, under its tag name even when paths come from an attribute, and it
		// replaces any entry already at that path.
		Element parent = getElement (parentPath);

		parent.appendChild (newChild);
		nodeMap.put (parentPath + pathSeparator + newChild.getNodeName (),newChild);
	}
	/**
	 * Inserta los nodos del path al XML solo si no existen con anterioridad.
	 * El primer componente debe existir.
	 */
	public synchronized void insertNoRepeat (String dotString)
	{
		// The first component must already be mapped, as the root is after initWithRoot. With
		// separator ".", "Security.a.b.c" creates a, b and c, and a following "Security.a.b.x"
		// creates only x.
		StringTokenizer st = new StringTokenizer (dotString, pathSeparator);
		if (st.hasMoreTokens ())
		{
			String token = st.nextToken ();
			Element parent = getElement (token);
			if (st.hasMoreTokens ())
			{
				// A path with a single component inserts nothing.
				insertNoRepeat (parent, token, st.nextToken (), st);
			}
		}
	}
	/**
	 * Inserta un nodo al XML solo si no existe con anterioridad
	 * y sigue con el resto del path.
	 */
	private void insertNoRepeat (
			Element parent, String prefix, 
			String name, StringTokenizer st)
	{
		String pathToElem = prefix + pathSeparator + name;
		Element child = getElement (pathToElem);
		if (child == null)
		{
			log.debug ("insertNoRepeat create node:[" + name + "]");
			// New elements come from the owner document of rootNode, so rootNode must belong to a
			// document.
			child = rootNode.getOwnerDocument ().createElement (name);
			addElement (prefix, child);
		}
		if (st.hasMoreTokens ())
		{
			String token = st.nextToken ();
			insertNoRepeat (child, pathToElem, token, st);
		}
	}

	public static void main (String[] args)
	{
		try
		{
			Document doc = XMLString.newDocument ();
			Element sec = doc.createElement ("Security");
			doc.appendChild (sec);

			// The separator "." lets paths be written as "Security.a.b".
			XMLConfig conf = new XMLConfig (".");
			conf.initWithRoot (sec);
			
			conf.insertNoRepeat ("Security.a.b.c");
			conf.insertNoRepeat ("Security.a.b.x");
			conf.insertNoRepeat ("Security.a.b.y");
			// Repeating an existing path adds nothing.
			conf.insertNoRepeat ("Security.a.b.c");
			conf.insertNoRepeat ("Security.a.w.x");
			conf.insertNoRepeat ("Security.a.w.y");
			conf.insertNoRepeat ("Security.a.w.z\u00c3\u00b1iga");
			conf.insertNoRepeat ("Security.a.w.\u00c3\u00a1rbol blanco");

			System.out.println (XMLString.node2String (conf.getRootNode ()));
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
	}
}
