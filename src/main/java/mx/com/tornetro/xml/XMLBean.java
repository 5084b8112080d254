package mx.com.tornetro.xml;

import mx.com.tornetro.exception.ConfigurationException;

import org.w3c.dom.Element;

/**
 * Interfaz para un objeto que se configura
 * usando un Element de XML.
 */
public interface XMLBean
{
	/**
	 * Implementations read their settings from elem and signal invalid ones with
	 * ConfigurationException.
	 */
	public void init(Element elem) throws ConfigurationException;
}
