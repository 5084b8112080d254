/*
 * Holds the shared constants of the pooled driver: the pool URL, the names of the "iwpool."
 * properties read from the connection Properties, their slot indexes, and one DriverPropertyInfo
 * for each property. A static block marks which properties are required, sets their descriptions,
 * and places each descriptor into the properties array at its index constant.
 * PooledDriver.getPropertyInfo returns the real driver's entries followed by this array, so
 * callers see the pool settings after the real driver's own.
 */
package mx.com.tornetro.sql.pool;

import java.sql.DriverPropertyInfo;

/**
 * This class has general constants about this driver.
 **/
public abstract class PropertyNames {

  /**
   * Same text as the literal that PooledDriver.connect and acceptsURL compare against; with this
   * exact URL the pool settings come from the Properties instead of being encoded in the URL.
   */
  public static final String POOL_URL="jdbc:iw:pool";
  public static final String USER_PROPERY="user";

  //Constants for the property names of this driver
  static final String PREFIX="iwpool.";
  /**
   * Each name is PREFIX plus a key, for example SIZE_PROPERTY_NAME is "iwpool.size"; changing
   * PREFIX renames every key clients must put in their Properties.
   */
  public static final String
    DRIVER_CLASS_NAME_PROPERTY_NAME=PREFIX+"realDriverClassName",
    URL_PROPERTY_NAME=PREFIX+"realURL",
    SIZE_PROPERTY_NAME=PREFIX+"size",
    EXPIRATION_PROPERTY_NAME=PREFIX+"expiration",
    ORPHAN_TIMEOUT_PROPERTY_NAME=PREFIX+"orphanTimeout",
    MAX_CONNECTION_REUSES_PROPERTY_NAME=PREFIX+"maxConnectionReuses",
    MAX_WAIT_PROPERTY_NAME=PREFIX+"maxWait",
    CONNECTION_INITIALIZER_PROPERTY_NAME=PREFIX+"connectionInitializer",
    CONNECTION_INITIALIZER_PARAM_PROPERTY_NAME=PREFIX+"connectionInitializerParams",
    CHECKOUT_CHECK_RATE_PROPERTY_NAME=PREFIX+"checkoutCheckRate",
    VALIDATE_QUERY_PROPERTY_NAME=PREFIX+"validateQuery"
  ;

  //Constantes tipo index para el arreglo de properties
  //REAL_DRIVER_CLASS_NAME siempre debe ser el primero.
  public static final int
    DRIVER_INDEX=0,
    SIZE_INDEX=1,
    EXPIRATION_TIME_INDEX=2,
    URL_INDEX=3,
    ORPHAN_TIMEOUT_INDEX=4,
    MAX_CONNECTION_REUSES_INDEX=5,
    MAX_WAIT_INDEX=6,
    CONNECTION_INITIALIZER_INDEX=7,
    CONNECTION_INITIALIZER_PARAM_INDEX=8,
    CHECKOUT_CHECK_RATE_INDEX=9,
    VALIDATE_QUERY_INDEX=10
  ;


  /**
   * Every descriptor starts with a null value; the static block below fills in its required flag
   * and description. These fields are public and not final, and the array holds these same
   * objects, so a change made through either path shows through both.
   */
  public static DriverPropertyInfo
    REAL_DRIVER_CLASS_NAME=new DriverPropertyInfo(
      DRIVER_CLASS_NAME_PROPERTY_NAME,
      null
    )
  ;
  public static DriverPropertyInfo REAL_URL=new DriverPropertyInfo(
      URL_PROPERTY_NAME,
      null
  );
  public static DriverPropertyInfo SIZE=new DriverPropertyInfo(
      SIZE_PROPERTY_NAME,
      null
  );
  public static DriverPropertyInfo EXPIRATION=new DriverPropertyInfo(
      EXPIRATION_PROPERTY_NAME,
      null
  );
  public static DriverPropertyInfo ORPHAN_TIMEOUT=new DriverPropertyInfo(
    ORPHAN_TIMEOUT_PROPERTY_NAME,
    null
  );
  public static DriverPropertyInfo MAX_CONNECTION_REUSES=new DriverPropertyInfo(
    MAX_CONNECTION_REUSES_PROPERTY_NAME,
    null
  );
  public static DriverPropertyInfo MAX_WAIT=new DriverPropertyInfo(
    MAX_WAIT_PROPERTY_NAME,
    null
  );
  public static DriverPropertyInfo CONNECTION_INITIALIZER=new DriverPropertyInfo(
    CONNECTION_INITIALIZER_PROPERTY_NAME,
    null
  );
  public static DriverPropertyInfo CONNECTION_INITIALIZER_PARAM=new DriverPropertyInfo(
    CONNECTION_INITIALIZER_PARAM_PROPERTY_NAME,
    null
  );
  public static DriverPropertyInfo CHECKOUT_CHECK_RATE=new DriverPropertyInfo(
    CHECKOUT_CHECK_RATE_PROPERTY_NAME,
    null
  );
  public static DriverPropertyInfo VALIDATE_QUERY=new DriverPropertyInfo(
    VALIDATE_QUERY_PROPERTY_NAME,
    null
  );

  /**
   * Eleven slots, one for each index constant from 0 to 10; a slot left unassigned stays null and
   * would reach callers of getPropertyInfo as a null entry.
   */
  public static DriverPropertyInfo[] properties=new DriverPropertyInfo[11];
  //Inicializa los requeridos, las descripciones y el arreglo de properties.
  static {
    // Only the real driver class, real URL and pool size are required; every other property is
    // optional.
    REAL_DRIVER_CLASS_NAME.required=true;
    REAL_URL.required=true;
    SIZE.required=true;
    EXPIRATION.required=false;

    ORPHAN_TIMEOUT.required=false;
    MAX_CONNECTION_REUSES.required=false;
    MAX_WAIT.required=false;
    CONNECTION_INITIALIZER.required=false;
    CONNECTION_INITIALIZER_PARAM.required=false;
    CHECKOUT_CHECK_RATE.required=false;
    VALIDATE_QUERY.required=false;


    REAL_DRIVER_CLASS_NAME.description="El nombre de la clase del driver real.";
    REAL_URL.description="Una URL v\u00ef\u00bf\u00bdlida para el driver real.";
    SIZE.description="Numero de conexiones contenidas en el pool.";
    EXPIRATION.description="Tiempo para considerar una conexion como invalida.";

    ORPHAN_TIMEOUT.description="Tiempo m\u00ef\u00bf\u00bdximo en el que debe permancer una conexi\u00ef\u00bf\u00bdn fuera del pool.";
    MAX_CONNECTION_REUSES.description="N\u00ef\u00bf\u00bdmero m\u00ef\u00bf\u00bdximo de veces que se reutilizar\u00ef\u00bf\u00bd una conexi\u00ef\u00bf\u00bdn.";
    MAX_WAIT.description="Tiempo m\u00ef\u00bf\u00bdximo que nos esperaremos para obtener una conexi\u00ef\u00bf\u00bdn del pool.";
    CONNECTION_INITIALIZER.description="Clase que se usa para inicializar una conexi\u00ef\u00bf\u00bdn antes de entregarla al cliente. Debe extender mx.com.tornetro.sql.pool.AbstractConnectionInitializer";
    CONNECTION_INITIALIZER_PARAM.description="Parametro que se usa para construir un ConnectionInitializer";
    CHECKOUT_CHECK_RATE.description="Tiempo entre cada vez que se checa si una conexi\u00ef\u00bf\u00bdn ya estuvo demasiado tiempo fuera del pool";
    VALIDATE_QUERY.description="Query de prueba de conexiones";


    // Slots follow the index constants, not declaration order: REAL_URL is declared second but
    // lands in slot 3, after EXPIRATION in slot 2.
    properties[DRIVER_INDEX]= REAL_DRIVER_CLASS_NAME;
    properties[SIZE_INDEX]= SIZE;
    properties[EXPIRATION_TIME_INDEX]= EXPIRATION;
    properties[URL_INDEX]= REAL_URL;

    // The optional settings fill slots 4 to 10, ending with VALIDATE_QUERY at index 10, the last
    // slot of the array.
    properties[ORPHAN_TIMEOUT_INDEX]=ORPHAN_TIMEOUT;
    properties[MAX_CONNECTION_REUSES_INDEX]=MAX_CONNECTION_REUSES;
    properties[MAX_WAIT_INDEX]=MAX_WAIT;
    properties[CONNECTION_INITIALIZER_INDEX]=CONNECTION_INITIALIZER;
    properties[CONNECTION_INITIALIZER_PARAM_INDEX]=CONNECTION_INITIALIZER_PARAM;
    properties[CHECKOUT_CHECK_RATE_INDEX]=CHECKOUT_CHECK_RATE;
    properties[VALIDATE_QUERY_INDEX]=VALIDATE_QUERY;



 }
}
