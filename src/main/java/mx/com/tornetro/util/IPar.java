package mx.com.tornetro.util;

import java.io.Serializable;

/**
 * Es una representacion generica de un Par de objetos java.
 * Como su nombre lo sugiere, cada ocurrencia mantiene una referencia a un Par
 * llave y valor. Las llaves no pueden ser null.
 */
public interface IPar extends Serializable {

    /**
     * La llave puede ser de cualquier tipo de objeto excepto null.
     * @return Object la llave del par.
     */
    Object getK();

    /**
     * El valor puede ser de cualquier tipo de objeto incluso null.
     * @return Object el valor contenido por el par.
     */
    Object getV();
}
