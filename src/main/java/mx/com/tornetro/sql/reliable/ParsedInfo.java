/*
 * Validates and splits the Properties given to the reliable driver: iwreliable.* keys configure
 * the wrapper, and every other key is passed on to the real driver. The constructor runs four init
 * steps, and initRealURLAndDriver sets realUrl before it asks DriverManager for a driver. A
 * missing or malformed required setting raises SQLException, so a constructed instance has a
 * non-null real URL, driver and discriminator and a parsed maxTries. The result is logged with the
 * password hidden.
 */
package mx.com.tornetro.sql.reliable;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import mx.com.tornetro.util.Throwable2String;

import org.apache.log4j.Logger;

public class ParsedInfo extends PropertyNames {
	private static Logger log = Logger.getLogger(ParsedInfo.class);
	Properties realInfo ;
	String realUrl ;
	Driver realDriver ;
	SQLExceptionDiscriminator discriminator ;
	int maxTries ;
	
	public ParsedInfo( Properties info ) throws SQLException {
		super( );
		initRealInfo( info );
		initRealURLAndDriver( info );
        initDiscriminator( info );
        initMaxTries( info );
        log.debug("realInfo="+mx.com.tornetro.sql.pool.ParsedInfo.hidePassword(realInfo));
        log.debug("realUrl="+realUrl);
        log.debug("discriminator="+discriminator);
        log.debug("realDriver="+realDriver);
        log.debug("maxTries="+maxTries);
	}

    private void initMaxTries(Properties info) throws SQLException {
		String maxTriesStr = info.getProperty(MAX_TRIES_PROPERTY_NAME);

        // A missing value and a non-integer value both fail; there is no range check, so 0 or a
        // negative number is accepted as is.
        if( maxTriesStr==null ) {
			throw new SQLException( MAX_TRIES_PROPERTY_NAME+" no definido" );
		}
        try {
            maxTries = Integer.parseInt( maxTriesStr );
        } catch(NumberFormatException nfe) {
			throw new SQLException( MAX_TRIES_PROPERTY_NAME+" debe ser un entero" );
		}
    }

    /**
     * check discriminator
     * @param info Properties
     * @throws SQLException
     */
    private void initDiscriminator(Properties info) throws SQLException {
        String discriminatorClassName = info.getProperty(DISCRIMINATOR_PROPERTY_NAME);
        if( discriminatorClassName == null ) {
            throw new SQLException(DISCRIMINATOR_PROPERTY_NAME+" no definido");
        } else {
            try {
                // The named class needs a public no-argument constructor and must implement
                // SQLExceptionDiscriminator. Any reflection failure, or a failed cast, is reported
                // as an SQLException whose message is the stack trace as text.
                discriminator =
                        (SQLExceptionDiscriminator)
                        (Class.forName(discriminatorClassName).newInstance( ));
            } catch(Exception ex) {
                throw new SQLException(Throwable2String.throwable2String(ex));
            }
        }
    }

	public void initRealURLAndDriver( Properties info )
	throws SQLException {
		initRealURL( info );

		String driverClassName = info.getProperty(DRIVER_CLASS_NAME_PROPERTY_NAME);
		if( driverClassName == null ) {
			throw new SQLException(DRIVER_CLASS_NAME_PROPERTY_NAME+" no definido");
		} else {
			realDriver = null ;
            try {
                // loading the driver class registers it with DriverManager
                Class.forName(driverClassName).newInstance( ); 
            } catch( ClassNotFoundException e ) {
                throw new SQLException( Throwable2String.throwable2String(e));
            } catch( Exception e ) {
                log.fatal( "Error al hacer Class.forName", e );
            }
            
            // DriverManager.getDriver throws SQLException when no registered driver accepts
            // realUrl; the null check below handles a null return.
            realDriver = DriverManager.getDriver( realUrl );
            if( realDriver == null ) {
                log.fatal( "DriverManager.getDriver(realURL)=null");
                throw new SQLException( "DriverManager.getDriver(realURL)=null" );
            }
        }
	}

    private void initRealURL( Properties info ) throws SQLException {
        realUrl = info.getProperty( URL_PROPERTY_NAME );
		if( realUrl == null ) {
			throw new SQLException( URL_PROPERTY_NAME+" no definido" );
		}
		// A realURL that starts with RELIABLE_URL is rejected, so the reliable driver never wraps
		// itself.
		if( realUrl.startsWith( RELIABLE_URL )) {
			throw new SQLException(
			"IWReliableDriver can't be recursive. " +
			URL_PROPERTY_NAME+": "+
			realUrl+" is incorrect." );
		}
	}

	// copies every property except the iwreliable.* ones for the real driver
	private void initRealInfo( Properties info ) {
		Properties p = new Properties( );

		for( Enumeration e = info.keys( ) ; e.hasMoreElements( ) ; ) {
			String key = (String) e.nextElement( );
			// Keys starting with iwreliable. are left out, so the real driver receives user,
			// password and every other non-prefixed key unchanged.
			if( key.startsWith(PREFIX)) {
				continue ;
			} else {
				p.setProperty( key, info.getProperty( key ) );
			}
		}
		realInfo = p;
	}
}
