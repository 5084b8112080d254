/*
 * Discriminator that returns true only when both the vendor error code and the SQL state equal the
 * two constants below; a match on just one of them returns false.
 */
package mx.com.tornetro.sql.reliable;

import java.sql.SQLException;

public class DB2StaleConnectionDiscriminator implements SQLExceptionDiscriminator{
    protected static final int ERROR_CODE = -30081 ;
    protected static final String SQL_STATE = "40003" ;

    public boolean discriminate( SQLException theException ) {
        if( theException.getErrorCode( ) == ERROR_CODE &&
            theException.getSQLState( ).equals(SQL_STATE) ) {
            return true ;
        } else {
            return false ;
        }
    }
}
