package mx.com.tornetro.util;

/**
 * Encapsula una condici&oacute;n para filtrar datos. 
 * 
 */
public interface Filter
{
  /**
   * Regresa verdadero si los datos cumplen la condici&oacute;n,
   * falso en caso contrario.
   */
  public boolean pass(Object o);
}
