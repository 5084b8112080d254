package mx.com.tornetro.util;

import java.io.Serializable;

/**
 * esta interface es util para los casos en
 * que un metodo acepta como argumento
 * un tipo primitivo , sin embargo con outros frameworks prefieren utilizar objetos
 * representativos por lo que es mejor que cada implementador de los wrappers
 * implemente esta interface 'NativeWrapper' sobre sus clases
 * 
 */
public interface NativeWrapper extends Serializable{
	/**
	 * devuelve la clase nativa del tipo primitivo
	 * que el wrapper va a envolver
	 */
	Class getNativeClass();
	/**
	 * May return null, as NullWapper does, so callers needing the type should use getNativeClass.
	 */
	Object getValue();
}
