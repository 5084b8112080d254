package mx.com.tornetro.sql.pool;

import java.sql.Connection;
import java.sql.SQLException;

/**
 *
 * this method is called right after having created the 
 * physical connection (la tï¿½cnica usada es envolver(wrapper) una 
 * conexion_real de un driver dado).
 * Util cuando se requieren ejecutar sentencias al abrir la conexion
 * a la base de datos.
 * Ej.:Informix requiere ejecutar SET LOCK MODE TO WAIT en vez de NOT WAIT
 * Recuerden que el la clase que implemente esta interface debe siempre
 * poner el constructor que reciba un Object, esto los invito a que
 * metan en la propiedad ConnectionInitializerParam los parametros de 
 * inicializacion
 */
public interface ConnectionInitializer{

  /**
   * Called once for each new physical connection, after the driver connects and before it is
   * wrapped. A SQLException here aborts creation of that connection.
   */
  public void init(Connection con) throws SQLException;

}
