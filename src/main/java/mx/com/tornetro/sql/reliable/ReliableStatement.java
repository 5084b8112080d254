/*
 * Wraps a JDBC Statement so that executes and batch calls outlive a dropped connection. Each
 * public call runs its count overload, which on SQLException hands the error to test and, if test
 * returns after the owner reconnects, calls itself again with count plus one. Executes that
 * succeed while autocommit is off, and every addBatch and clearBatch, go into calls.
 * recreateDelegate builds a new Statement on a new connection, and resetParams replays that list,
 * which forgetUpdates trims. close takes this statement out of the owner's statements.
 */
package mx.com.tornetro.sql.reliable;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import mx.com.tornetro.util.LogManager;
import mx.com.tornetro.util.Throwable2String;

/**
 * Statement que encapsula los problemas de conexion. The execute and batch members run on the
 * delegate; on SQLException test decides whether the owner reconnects and the member runs again.
 * The count overloads take the count first, so none clashes with a public Statement member. The
 * other members hand on to the delegate.
 */
public class ReliableStatement implements Statement {
    /**
     * Replaced by recreateDelegate; each attempt reads it again, so a retry after a reconnect uses
     * whatever it holds then.
     */
    protected Statement delegate;
    /**
     * Source of maxTries, the discriminator, reconnect, the autocommit state that decides
     * recording, and the statements list that close edits.
     */
    protected ReliableConnection owner;
    /**
     * Picks the createStatement overload in recreateDelegate, so the result set type and
     * concurrency carry over to the new Statement.
     */
    protected boolean createdWithParams;
    /**
     * The Call list that resetParams invokes again on a new delegate.
     */
    protected List calls = new ArrayList();

    public ReliableStatement(Statement delegate, ReliableConnection owner, boolean createdWithParams) {
      this.delegate = delegate;
      this.owner = owner;
      this.createdWithParams = createdWithParams;
    }

    /**
     * Returns once the owner has reconnected when count is under maxTries and the discriminator
     * says se means a lost connection; otherwise throws se.
     */
    protected void test(int count, SQLException se) throws SQLException {
      // With maxTries 3, retries happen at counts 0, 1 and 2, so one call makes at most four
      // attempts and three reconnects, and the fourth failure is rethrown. An error the
      // discriminator does not accept is rethrown at once.
      if(count < owner.info.maxTries && owner.info.discriminator.discriminate(se)) {
        LogManager.getInstance().log(new StringBuffer("reintento ").append(count + 1).append(" tras: ").append(se.getMessage()).toString());
        owner.reconnect();
      }
      else {
        throw se;
      }
    }

    /**
     * Invokes each recorded Call again, in order, on this statement.
     */
    protected void resetParams() throws SQLException {
      // Recording order matters: a replayed clearBatch or executeBatch must come after the
      // addBatch entries recorded before it.
      for(Iterator i = calls.iterator(); i.hasNext(); ) {
        Call c = (Call)i.next();
        try {
          // Each Method is a count overload called with count 0, so a replay gets its own retry
          // budget. Because the public method is bypassed, the replayed call is not recorded a
          // second time.
          c.method.invoke(this, c.args);
        }
        catch(InvocationTargetException ex) {
          // The target's own SQLException is rethrown as it is; any other cause becomes an
          // SQLException holding its printed text.
          if(ex.getTargetException() instanceof SQLException) {
            throw (SQLException)ex.getTargetException();
          }
          throw new SQLException(Throwable2String.throwable2String(ex.getTargetException()));
        }
        catch(IllegalAccessException ex) {
          throw new SQLException(Throwable2String.throwable2String(ex));
        }
      }
    }

    /**
     * Drops the recorded updates, and the batch entries they ran; the parameters stay.
     */
    protected void forgetUpdates() {
      // batchRun turns true at the newest executeBatch, so batch entries newer than it stay and
      // older ones go. Example: [addBatch A, executeBatch, addBatch B] leaves [addBatch B],
      // because A already ran in the dropped batch and B is still pending.
      boolean batchRun = false;
      for(ListIterator i = calls.listIterator(calls.size()); i.hasPrevious(); ) {
        String name = ((Call)i.previous()).method.getName();
        batchRun = batchRun || name.equals("executeBatch");
        // startsWith catches execute, executeUpdate and executeBatch; endsWith adds addBatch and
        // clearBatch once batchRun is set.
        if(name.startsWith("execute") || batchRun && name.endsWith("Batch")) {
          i.remove();
        }
      }
    }

    /**
     * Builds a fresh Statement on con to replace the current delegate, with the type and
     * concurrency of the current one when createdWithParams.
     */
    protected void recreateDelegate(Connection con)
        throws SQLException {
      try {
        LogManager.getInstance().log("recreando delegate ReliableStatement...");
        // The ternary reads type and concurrency from the old delegate before the assignment
        // replaces it.
        delegate = (createdWithParams)?
          con.createStatement(delegate.getResultSetType(), delegate.getResultSetConcurrency()):
          con.createStatement();
        // The replay comes after the assignment, since the recorded calls act on delegate.
        resetParams();
      }
      catch(SQLException ex) {
        LogManager.getInstance().log(new StringBuffer("SQLException en ReliableSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw ex;
      }
    }

    /**
     * Adds the count overload of this class named name to calls.
     */
    protected void record(String name, Class[] types, Object[] args) throws SQLException {
      try {
        // The types start with int, so this finds the protected count overload and not the public
        // method of the same name. When none matches, the NoSuchMethodException is logged and
        // turned into an SQLException.
        calls.add(new Call(ReliableStatement.class.getDeclaredMethod(name, types), args));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliableSt.").append(name).append(": ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliableSt.").append(name).append(": ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    public ResultSet executeQuery(String sql) throws SQLException {
      // Queries are never recorded, so a reconnect does not run them again.
      return executeQuery(0, sql);
    }

    protected ResultSet executeQuery(int count, String sql) throws SQLException {
      try {
        return delegate.executeQuery(sql);
      }
      catch(SQLException se) {
        test(count, se);
        return executeQuery(++count, sql);
      }
    }

    public int executeUpdate(String sql) throws SQLException {
      int r = executeUpdate(0, sql);
      // With autocommit on, the update is committed once it returns, so only updates inside a
      // transaction are kept, since a lost connection takes those with it. Recording comes after
      // success, so a failed update adds nothing.
      if(!owner.getAutoCommit()) {
        record("executeUpdate", new Class[]{int.class, String.class}, new Object[]{new Integer(0), sql});
      }
      return r;
    }

    protected int executeUpdate(int count, String sql) throws SQLException {
      try {
        return delegate.executeUpdate(sql);
      }
      catch(SQLException se) {
        test(count, se);
        return executeUpdate(++count, sql);
      }
    }

    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
      // These overloads run once on the current delegate, with no retry and no recording.
      return delegate.executeUpdate(sql, autoGeneratedKeys);
    }

    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
      return delegate.executeUpdate(sql, columnIndexes);
    }

    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
      return delegate.executeUpdate(sql, columnNames);
    }

    public boolean execute(String sql) throws SQLException {
      boolean r = execute(0, sql);
      if(!owner.getAutoCommit()) {
        record("execute", new Class[]{int.class, String.class}, new Object[]{new Integer(0), sql});
      }
      return r;
    }

    protected boolean execute(int count, String sql) throws SQLException {
      try {
        return delegate.execute(sql);
      }
      catch(SQLException se) {
        test(count, se);
        return execute(++count, sql);
      }
    }

    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
      return delegate.execute(sql, autoGeneratedKeys);
    }

    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
      return delegate.execute(sql, columnIndexes);
    }

    public boolean execute(String sql, String[] columnNames) throws SQLException {
      return delegate.execute(sql, columnNames);
    }

    public int[] executeBatch() throws SQLException {
      int[] r = executeBatch(0);
      if(!owner.getAutoCommit()) {
        record("executeBatch", new Class[]{int.class}, new Object[]{new Integer(0)});
      }
      return r;
    }

    protected int[] executeBatch(int count) throws SQLException {
      try {
        return delegate.executeBatch();
      }
      catch(SQLException se) {
        test(count, se);
        return executeBatch(++count);
      }
    }

    public void addBatch(String sql) throws SQLException {
      addBatch(0, sql);
      // Recorded even under autocommit, since pending batch entries live only on the delegate.
      record("addBatch", new Class[]{int.class, String.class}, new Object[]{new Integer(0), sql});
    }

    protected void addBatch(int count, String sql) throws SQLException {
      try {
        delegate.addBatch(sql);
      }
      catch(SQLException se) {
        test(count, se);
        addBatch(++count, sql);
      }
    }

    public void clearBatch() throws SQLException {
      clearBatch(0);
      // Recorded so that a replay empties the rebuilt batch at the same point.
      record("clearBatch", new Class[]{int.class}, new Object[]{new Integer(0)});
    }

    protected void clearBatch(int count) throws SQLException {
      try {
        delegate.clearBatch();
      }
      catch(SQLException se) {
        test(count, se);
        clearBatch(++count);
      }
    }

    public void setMaxFieldSize(int max) throws SQLException {
      delegate.setMaxFieldSize(max);
    }

    public void setMaxRows(int max) throws SQLException {
      delegate.setMaxRows(max);
    }

    public void setEscapeProcessing(boolean enable) throws SQLException {
      delegate.setEscapeProcessing(enable);
    }

    public void setQueryTimeout(int seconds) throws SQLException {
      delegate.setQueryTimeout(seconds);
    }

    public void setCursorName(String name) throws SQLException {
      delegate.setCursorName(name);
    }

    public void setFetchDirection(int direction) throws SQLException {
      delegate.setFetchDirection(direction);
    }

    public void setFetchSize(int rows) throws SQLException {
      delegate.setFetchSize(rows);
    }

    public void setPoolable(boolean poolable) throws SQLException {
      delegate.setPoolable(poolable);
    }

    public void closeOnCompletion() throws SQLException {
      delegate.closeOnCompletion();
    }

    public int getMaxFieldSize() throws SQLException {
      return delegate.getMaxFieldSize();
    }

    public int getMaxRows() throws SQLException {
      return delegate.getMaxRows();
    }

    public int getQueryTimeout() throws SQLException {
      return delegate.getQueryTimeout();
    }

    public int getFetchDirection() throws SQLException {
      return delegate.getFetchDirection();
    }

    public int getFetchSize() throws SQLException {
      return delegate.getFetchSize();
    }

    public int getResultSetConcurrency() throws SQLException {
      return delegate.getResultSetConcurrency();
    }

    public int getResultSetType() throws SQLException {
      return delegate.getResultSetType();
    }

    public int getResultSetHoldability() throws SQLException {
      return delegate.getResultSetHoldability();
    }

    public boolean isPoolable() throws SQLException {
      return delegate.isPoolable();
    }

    public boolean isCloseOnCompletion() throws SQLException {
      return delegate.isCloseOnCompletion();
    }

    public SQLWarning getWarnings() throws SQLException {
      return delegate.getWarnings();
    }

    public void clearWarnings() throws SQLException {
      delegate.clearWarnings();
    }

    public ResultSet getResultSet() throws SQLException {
      return delegate.getResultSet();
    }

    public int getUpdateCount() throws SQLException {
      return delegate.getUpdateCount();
    }

    public ResultSet getGeneratedKeys() throws SQLException {
      return delegate.getGeneratedKeys();
    }

    /**
     * The owner forgets this statement, so a reconnect does not recreate it.
     */
    public void close() throws SQLException {
      // Removed first, so the owner drops it even if closing the delegate throws.
      owner.statements.remove(this);
      delegate.close();
    }

    public boolean isClosed() throws SQLException {
      return delegate.isClosed();
    }

    public void cancel() throws SQLException {
      delegate.cancel();
    }

    /**
     * The results of the last execute live only on the delegate that ran it.
     */
    public boolean getMoreResults() throws SQLException {
      return delegate.getMoreResults();
    }

    public boolean getMoreResults(int current) throws SQLException {
      return delegate.getMoreResults(current);
    }

    public Connection getConnection() throws SQLException {
      // Returns the wrapper, so code that reaches the connection through here keeps the
      // reconnecting behaviour.
      return owner;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
      return iface.isInstance(this) ? iface.cast(this) : delegate.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
      return iface.isInstance(this) || delegate.isWrapperFor(iface);
    }
}
