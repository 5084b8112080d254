package mx.com.tornetro.xml;

import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utilerias para facilitar la obtencion de nodos y atributos.
 *
 */

public class XMLUtil {

	/**
	 * Obtiene el nodo del elemento contenido en el path
	 * @param path Nombres de los nodos hijos separados por '/'
	 * @param node El nodo desde el que se inicia la busqueda
	 * @return El nodo si fue encontrado y null de otra manera
	 */
	static public Node getNode(Node node, String path) {
		// StringTokenizer skips empty segments, so "a//b" and "/a/b" both mean "a/b". An empty
		// path returns null, not the start node.
		StringTokenizer st = new StringTokenizer(path, "/");
		Node result = null;
		Node n = node;
		while(st.hasMoreTokens()) {
			result = null;
			NodeList nl = n.getChildNodes();
			String tag = st.nextToken();
			for (int i=0; i <nl.getLength(); i++) {
				// On a match, n is left at the matched child, so the next segment searches its
				// children.
				n = nl.item(i);
				
				// The first child with the name wins. Text children are named "#text", and
				// prefixed names must include the prefix.
				if (n.getNodeName().equals(tag)) {
					result = n;
					break;
				}
			}
			// Stops at the first segment with no match; the whole lookup then returns null.
			if (result == null) {
				break;
			}
		}
		return result;
		
	}
	/**
	 * Obtiene el atributo de un nodo dado el path
	 * @param path Nombres de los nodos hijos separados por '/'
	 * @param node El nodo desde el que se inicia la busqueda
	 * @param attribute Nombre del atributo a obtener
	 * @return El valor del atributo del nodo si fue encontrado y null de otra manera
	 */
	static public String getParameter(Node node, String path, String attribute) {
		Node n = getNode(node, path);
		if (n != null) {
			// This assumes the found node is an Element. A missing attribute yields an empty
			// string, so null means only that the path was not found.
			return ((Element)n).getAttribute(attribute);
		}
		else {
			return null;
		}
	}
	/**
	 * Obtiene el valor del atributo "value" de un nodo
	 * @param path Nombres de los nodos hijos separados por '/'
	 * @param node El nodo desde el que se inicia la busqueda
	 * @return El valor del atributo del nodo si fue encontrado y null de otra manera
	 */
	static public String getParameter(Node node, String path) {
		return getParameter(node, path, "value");		
	}
	/**
	 * Obtiene el valor entero del atributo "value" de un nodo
	 * @param path Nombres de los nodos hijos separados por '/'
	 * @param node El nodo desde el que se inicia la busqueda
	 * @return El valor del atributo del nodo si fue encontrado y 0 de otra manera
	 */
	static public int getIntParameter(Node node, String path) {
		return getIntParameter(node, path, "value");
	}
	/**
	 * Obtiene el valor entero de un atributo cualquiera de un nodo
	 * @param path Nombres de los nodos hijos separados por '/'
	 * @param node El nodo desde el que se inicia la busqueda
	 * @param attribute Nombre del atributo a obtener
	 * @return El valor del atributo del nodo si fue encontrado y 0 de otra manera
	 */
	static public int getIntParameter(Node node, String path, String attribute) {
		String value = getParameter(node, path, attribute);
		if (value == null || value.length() == 0) {
			return 0;
		}
		else {
			// 0 is returned when the path or the attribute is not found. A padded value, such as
			// " 5", throws NumberFormatException.
			return Integer.parseInt(value);
		}
	}

	/**
	 * Obtiene el valor del atributo "value" de un nodo como long
	 * @param path Nombres de los nodos hijos separados por '/'
	 * @param node El nodo desde el que se inicia la busqueda
	 * @return El valor del atributo del nodo si fue encontrado y 0 de otra manera
	 */
	static public long getLongParameter(Node node, String path) {
		return getLongParameter(node, path, "value");
	}
	/**
	 * Obtiene el valor long de un atributo cualquiera de un nodo
	 * @param path Nombres de los nodos hijos separados por '/'
	 * @param node El nodo desde el que se inicia la busqueda
	 * @param attribute Nombre del atributo a obtener
	 * @return El valor del atributo del nodo si fue encontrado y 0 de otra manera
	 */
	static public long getLongParameter(Node node, String path, String attribute) {
		String value = getParameter(node, path, attribute);
		if (value == null || value.length() == 0) {
			return 0;
		}
		else {
			// Same as the int version: 0 for a missing path or attribute, and non-numeric text
			// throws NumberFormatException.
			return Long.parseLong(value);
		}
	}
}
