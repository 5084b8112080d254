/*
 * Shared constants for the reliable driver: the iwreliable. key names, the one URL it accepts, and
 * a DriverPropertyInfo descriptor for each key, marked required and given a Spanish description.
 * The static blocks run in textual order, so each descriptor is complete before it is stored in
 * properties at its index constant. ReliableDriver.getPropertyInfo reads those descriptions by the
 * same indexes.
 */
package mx.com.tornetro.sql.reliable;

import java.sql.DriverPropertyInfo;

public abstract class PropertyNames {
    static final String PREFIX = "iwreliable." ;
	public static final String DRIVER_CLASS_NAME_PROPERTY_NAME =
		PREFIX+"realDriverClassName" ;

	public static final String URL_PROPERTY_NAME =
		PREFIX+"realURL" ;

	public static final String MAX_TRIES_PROPERTY_NAME =
		PREFIX+"maxTries" ;

    public static final String DISCRIMINATOR_PROPERTY_NAME =
        PREFIX+"discriminator" ;

    public static final String RELIABLE_URL = "iw:jdbc:ReliableDriver" ;

    public static DriverPropertyInfo REAL_DRIVER_CLASS_NAME =
		new DriverPropertyInfo( DRIVER_CLASS_NAME_PROPERTY_NAME, null ) ;

	public static DriverPropertyInfo REAL_URL =
		new DriverPropertyInfo( URL_PROPERTY_NAME, null ) ;

	public static DriverPropertyInfo MAX_TRIES =
		new DriverPropertyInfo( MAX_TRIES_PROPERTY_NAME, null );

    public static DriverPropertyInfo DISCRIMINATOR = new DriverPropertyInfo(
        DISCRIMINATOR_PROPERTY_NAME, null );

	/**
	 * Each index fixes a descriptor's slot both here and in the array that getPropertyInfo builds;
	 * the four values must stay distinct and within 0 to 3 so that every slot is filled.
	 */
	public static final int DRIVER_INDEX = 0 ;
	public static final int MAX_TRIES_INDEX = 1 ;
    public static final int DISCRIMINATOR_INDEX = 2 ;
    public static final int URL_INDEX = 3 ;

    static {
        REAL_DRIVER_CLASS_NAME.required = true ;
        REAL_URL.required = true ;
        MAX_TRIES.required = true ;
        DISCRIMINATOR.required = true ;

        REAL_DRIVER_CLASS_NAME.description =
                "El nombre de la clase del driver real." ;
        REAL_URL.description = "Una URL v\u00e1lida para el driver real." ;
        MAX_TRIES.description =
                "M\u00e1ximo n\u00famero de intentos (entero) de errores del tipo "+
                "que el Discriminador acepta antes de reaventar el error." ;
        DISCRIMINATOR.description =
                "Nombre de la clase que discrimina los errores SQL "+
                "que ReliableDriver maneja." ;
    }
	/**
	 * Four slots, one per index constant; getPropertyInfo loops over its length.
	 */
	public static DriverPropertyInfo[] properties =
	  new DriverPropertyInfo[4] ;

	static  {
      properties[DRIVER_INDEX] = REAL_DRIVER_CLASS_NAME ;
      properties[MAX_TRIES_INDEX] = MAX_TRIES ;
      properties[DISCRIMINATOR_INDEX] = DISCRIMINATOR ;
      properties[URL_INDEX] = REAL_URL ;
	}

}
