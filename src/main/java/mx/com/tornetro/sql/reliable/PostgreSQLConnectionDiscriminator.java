package mx.com.tornetro.sql.reliable;

import java.sql.SQLException;

public class PostgreSQLConnectionDiscriminator implements SQLExceptionDiscriminator {
    public boolean discriminate( SQLException theException ) {
        // SQLState class 08 (connection exception) or 57P01, 57P02, 57P03 (the server ended or
        // refused the session) matches. The error code is always 0 and is not looked at.
        String state = theException.getSQLState( ) ;
        if( state != null && ( state.startsWith("08") || state.equals("57P01") ||
            state.equals("57P02") || state.equals("57P03") ) ) {
            return true ;
        } else {
            return false ;
        }
    }
}
