/*
 * JDBC driver that registers a single instance with DriverManager when its class is initialized
 * and accepts only the exact URL iw:jdbc:ReliableDriver. connect turns the properties into a
 * ParsedInfo, which fails fast on missing settings, and passes it to ReliableConnection. For any
 * other URL, connect returns null so that DriverManager can try other drivers. getPropertyInfo
 * reports the four required iwreliable.* settings with their current values, plus a fifth note
 * entry.
 */
package mx.com.tornetro.sql.reliable;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ReliableDriver extends PropertyNames implements Driver {
    private static Logger log = Logger.getLogger(ReliableDriver.class);
    private static ReliableDriver instance;

    static {
        instance = new ReliableDriver( );
        try {
            log.debug("Entrando al static{}");
            // Registration failures are only logged, so the class still loads, but DriverManager
            // will not find a driver for RELIABLE_URL.
            DriverManager.registerDriver( instance );
        } catch( Exception ex ) {
            log.fatal( ex );
        }
    }

    public Connection connect(String url, Properties info ) throws SQLException {
      log.debug( "connect url="+url  );
      log.debug( "connect info="+mx.com.tornetro.sql.pool.ParsedInfo.hidePassword(info)  );
        if( acceptsURL( url)) {
            return new ReliableConnection( new ParsedInfo( info ));
        } else {
            return null ;
        }
    }

    public boolean acceptsURL(String url) throws SQLException {
        // The match is exact and case-sensitive, with no suffix allowed; a null url throws
        // NullPointerException.
        return url.equals( RELIABLE_URL ) ;
    }

    /**
     * @param url String
     * @param info Properties
     * @throws SQLException
     * @return DriverPropertyInfo[]
     */
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    throws SQLException {
        log.debug("getPropertyInfo "+url+"  "+mx.com.tornetro.sql.pool.ParsedInfo.hidePassword(info));
        DriverPropertyInfo[] reliable= new DriverPropertyInfo[5];

       String driverClassName=info.getProperty(DRIVER_CLASS_NAME_PROPERTY_NAME);

        // The shorthand "oracle" expands to a full driver class name and a matching default
        // discriminator. Any other value, including null, is echoed back together with the
        // discriminator that was given.
        if("oracle".equals(driverClassName)){
            reliable[DRIVER_INDEX] = new DriverPropertyInfo(
                                            DRIVER_CLASS_NAME_PROPERTY_NAME,"oracle.jdbc.driver.OracleDriver");
            reliable[DISCRIMINATOR_INDEX] = new DriverPropertyInfo(
                                            DISCRIMINATOR_PROPERTY_NAME,
                                            "mx.com.tornetro.sql.reliable.OracleConnectionResetByPeerDiscriminator");

        }
        else {
            reliable[DRIVER_INDEX] = new DriverPropertyInfo(
                                            DRIVER_CLASS_NAME_PROPERTY_NAME,info.getProperty(DRIVER_CLASS_NAME_PROPERTY_NAME));
            reliable[DISCRIMINATOR_INDEX] = new DriverPropertyInfo(
                                            DISCRIMINATOR_PROPERTY_NAME, info.getProperty(DISCRIMINATOR_PROPERTY_NAME));
        }

        reliable[URL_INDEX] = new DriverPropertyInfo(
            URL_PROPERTY_NAME, info.getProperty(URL_PROPERTY_NAME));
        reliable[MAX_TRIES_INDEX] = new DriverPropertyInfo(
            MAX_TRIES_PROPERTY_NAME, info.getProperty(MAX_TRIES_PROPERTY_NAME));

        // Descriptions are copied by index from the static properties table, which is why the
        // slots above use the same index constants. The loop covers slots 0 to 3 only, leaving
        // slot 4 for the note.
        for( int i=0 ; i < properties.length ; i++ ) {
            reliable[i].required = true ;
            reliable[i].description = properties[i].description ;
        }
        // Slot 4 is a free-text reminder that the real driver's own properties must also be
        // supplied; it is not an actual property key.
        reliable[4] =
            new DriverPropertyInfo( "Ademas se deben agregar las properties que " +
                                    "pida el Driver Real", null);
        return reliable ;
    }

    public int getMajorVersion() {
        return 1 ;
    }

    public int getMinorVersion() {
        return 0 ;
    }

    public boolean jdbcCompliant() {
        return true ;
    }

    /**
     * Always throws; this driver logs through log4j, not java.util.logging.
     */
    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
        throw new java.sql.SQLFeatureNotSupportedException();
    }

    public static void main(String[] args) {

    }
}
