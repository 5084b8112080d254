package mx.com.tornetro.xml;

import mx.com.tornetro.exception.ConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Esta es una fábrica de XMLBeans a partir de elementos XML
 * de un archivo de configuración.
 * De esta manera se obtiene el objeto completamente configurado.
 *
 */
public class XMLObjectFactory {

    /**
     * Un objeto de esta clase puede ser asignado a la fábrica para que procese los valores
     * de los atributos del XML antes de ser inicializado el XMLBean.
     * 
     */
    public static interface AttributePreprocessor {

        /**
         * Procesado de atributos de los objetos XMLBean
         * @param attributeValue Valor del atributo en su estado original
         * @return Valor del atributo procesado
         */
        String preProcessAttribute(String attributeValue);
    }

    private static Logger log = Logger.getLogger(XMLObjectFactory.class);

    /**
     * This is shared by every factory call in the JVM. When it is null, attribute values reach the
     * bean unchanged.
     */
    private static AttributePreprocessor preprocessor = null;
    
    /**
     * Asigna el preprocesador de atributos.
     * @param preprocessor preprocesador a utilizar
     */
    public static void setPreprocessor(AttributePreprocessor preprocessor) {
        XMLObjectFactory.preprocessor = preprocessor;
    }
    
    /*
     * Realiza el procesado de un elemento
     */
    private static void preprocessElement(Element elem) {
        NamedNodeMap map = elem.getAttributes();
        // setAttribute on an existing name replaces its value without adding an entry, so the map
        // length stays fixed during the loop.
        for(int attIndex=0; attIndex < map.getLength(); attIndex++) {
            Attr att = (Attr) map.item(attIndex);
            // reemplazar el valor del atributo con el resultado del preprocesador
            elem.setAttribute(att.getNodeName(), preprocessor.preProcessAttribute(att.getNodeValue()));
        }
    }
    /*
     * Realiza el procesado de un elemento y de todos sus descendientes
     */
    private static void preprocessAllChildsRecursive(Element elem) {
        // The element is processed before its descendants. Only Element children are visited; text
        // content is never passed to the preprocessor.
        preprocessElement(elem);
        
        for(Node child =  elem.getFirstChild(); child != null; child =child.getNextSibling()) {
            if (child instanceof Element) {
                preprocessAllChildsRecursive((Element)child);
            }
        }
        
        
    }
    
    /**
     * Crea un objeto XMLBean a partir de un elemento, y si el atributo class del elemento está
     * vacio entonces crea un objeto de la clase especificada en el parámetro defaultClass
     * @param confElem Elemento XML de configuración
     * @param defaultClass Clase a ser instanciada en caso de que el atributo class del elemento sea vacio
     * @return Objeto XMLBean creado e inicializado.
     * @throws ConfigurationException El XMLBean arroja alguna excepción durante su construcción.
     */
    public static XMLBean createObject(Element confElem, Class defaultClass) throws ConfigurationException {
        try {
            // DOM returns an empty string for a missing attribute, so blank and missing both fall
            // back to defaultClass.
            String className = confElem.getAttribute("class");
            log.debug("Instantiating "+className);
            Class clazz = defaultClass;
            if( className != null && className.trim().length()>0) {
                clazz = Class.forName(className);
            }
            // The class needs a public no-argument constructor. If clazz is null, newInstance
            // throws NullPointerException, which is wrapped below.
            // A class that does not implement XMLBean fails here with ClassCastException, wrapped
            // as ConfigurationException.
            XMLBean bean = (XMLBean)clazz.newInstance();
            if( preprocessor != null) {
                // The DOM is changed in place before init, so the bean reads processed values.
                // Creating twice from the same element processes the values twice.
                preprocessAllChildsRecursive(confElem);
            }
            bean.init(confElem);
            return bean;
        } catch (ConfigurationException confEx) {
            // Se relanza sin envolver
            throw confEx;
        } catch(Exception ex) {
            // Reflection errors, casts and runtime failures in init all surface as a single
            // ConfigurationException.
            throw new ConfigurationException("Error al construir XMLBean", ex);
        }
    }
    
    /**
     * Crea un objeto XMLBean a partir de un elemento.
     * Si el atributo class del elemento está
     * vacio entonces genera una excepción
     * @param confElem Elemento XML de configuración
     * @return Objeto XMLBean creado e inicializado.
     * @throws ConfigurationException El XMLBean arroja alguna excepción durante su construcción.
     */
    public static XMLBean createObject(Element confElem) throws ConfigurationException {
        // With no default class, an empty class attribute gives a null class, and creation ends in
        // ConfigurationException.
        return createObject(confElem, null);
    }
    
    
    public static void main(String [] args) throws Exception {
        Document doc = XMLString.newDocument();
        Element docE;
        doc.appendChild(docE = doc.createElement("doc"));
        
        Element e = doc.createElement("prueba");
        e.setAttribute("att1", "val1");
        e.setAttribute("att2", "val2");
        e.setAttribute("att3", "val3");
        
        
        docE.appendChild(e);
        e.removeAttribute("att2");
        System.out.println(XMLString.node2String(e));
        NamedNodeMap map = e.getAttributes();
        for (int i=0; i< map.getLength(); i++) {
            Attr att = (Attr)map.item(i);
            System.out.println(att.getNodeName()+"  -- "+att.getNodeValue());
            att.setNodeValue("XXX "+att.getNodeValue());
            System.out.println(" ----- "+att.getNodeName()+"  -- "+att.getNodeValue());
            e.setAttribute(att.getNodeName(), att.getNodeValue());
        }
        
        System.out.println(XMLString.node2String(e));
        
    }
    
    
}
