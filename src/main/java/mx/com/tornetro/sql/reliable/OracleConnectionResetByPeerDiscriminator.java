/*
 * Discriminator that decides by error code alone, returning true for 17002, 17008 or 17009 and
 * never looking at the SQL state.
 */
package mx.com.tornetro.sql.reliable;

import java.sql.SQLException;

public class OracleConnectionResetByPeerDiscriminator implements SQLExceptionDiscriminator {
    public boolean discriminate( SQLException theException ) {
        if( theException.getErrorCode( ) == 17002 ||
            theException.getErrorCode( ) == 17009 || theException.getErrorCode( ) == 17008 ) {
            return true ;
        } else {
            return false ;
        }
    }
}
