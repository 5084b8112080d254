/*
 * Discriminator that returns true only when the error code is 40000 and the SQL state is XJ010;
 * any other combination returns false.
 */
package mx.com.tornetro.sql.reliable;

import java.sql.SQLException;

public class CloudscapeConnectionDiscriminator implements SQLExceptionDiscriminator {
    public boolean discriminate( SQLException theException ) {
        if( theException.getErrorCode( ) == 40000 &&
            theException.getSQLState( ).equals("XJ010") ) {
            return true ;
        } else {
            return false ;
        }
    }
}
