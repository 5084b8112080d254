package mx.com.tornetro.sql.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import mx.com.tornetro.sql.DelegatingConnection;

/**
 * The Connection that ConnectionPool hands out. close() gives it back to its pool once the thread
 * that took it has closed it as many times as it got it; realClose() closes the real connection.
 * Every other member hands on to the real connection.
 */
public class PooledConnection extends DelegatingConnection implements PooledConnectionInterface {
    protected ConnectionPool pool;
    protected String bigUrl;
    protected String validateQuery;
    protected Thread thread;
    protected SQLException notClosedException;
    protected int checkOutCount;
    protected int validationCount;

    public PooledConnection(Connection con, ConnectionPool pool, String url, String bigUrl,
            long orphanTimeOut, String validateQuery) {
        super(con);
        this.pool = pool;
        this.bigUrl = bigUrl;
        this.validateQuery = validateQuery;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public Connection getDelegate() {
        return con;
    }

    public void setThread(Thread thread) {
        this.thread = thread;
    }

    public void setNotClosedException(SQLException notClosedException) {
        this.notClosedException = notClosedException;
    }

    public synchronized void incCheckOutCount() {
        checkOutCount++;
    }

    /**
     * Asked by the pool each time the connection is about to be reused.
     */
    public boolean isValid() throws SQLException {
        if (!pool.isValidCount(validationCount++) || con.isClosed())
            return false;
        if (validateQuery != null) {
            Statement st = con.createStatement();
            try {
                st.executeQuery(validateQuery).close();
            } finally {
                st.close();
            }
        }
        return true;
    }

    public void realClose() throws SQLException {
        con.close();
    }

    public void close() throws SQLException {
        synchronized (this) {
            if (checkOutCount == 0 || --checkOutCount > 0)
                return;
        }
        Hashtable threadConnections = thread == null ? null : (Hashtable) PooledDriver.locals.get(thread);
        if (threadConnections != null)
            threadConnections.remove(bigUrl, this);
        if (notClosedException != null) {
            pool.removeNotClosedException(notClosedException);
            notClosedException = null;
        }
        pool.checkIn(this);
    }
}
