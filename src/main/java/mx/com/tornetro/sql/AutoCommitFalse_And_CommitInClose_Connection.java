package mx.com.tornetro.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Turns autocommit off on the connection it wraps; close() commits, then closes. Every other
 * member hands on to the wrapped connection.
 */
public class AutoCommitFalse_And_CommitInClose_Connection extends DelegatingConnection {
    public AutoCommitFalse_And_CommitInClose_Connection(Connection con) throws SQLException {
        super(con);
        con.setAutoCommit(false);
    }

    public void close() throws SQLException {
        con.commit();
        con.close();
    }
}
