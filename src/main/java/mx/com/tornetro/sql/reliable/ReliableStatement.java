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
 * Statement que encapsula los problemas de conexion. Each member runs on the delegate; on
 * SQLException test decides whether the owner reconnects and the member runs again. The count
 * overloads take the count first, so none clashes with a public Statement member.
 */
public class ReliableStatement implements Statement {
    protected Statement delegate;
    protected ReliableConnection owner;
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
      for(Iterator i = calls.iterator(); i.hasNext(); ) {
        Call c = (Call)i.next();
        try {
          c.m.invoke(this, c.args);
        }
        catch(InvocationTargetException ex) {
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
     * Drops the recorded updates, and the batch entries they ran; the settings and parameters
     * stay.
     */
    protected void forgetUpdates() {
      boolean batchRun = false;
      for(ListIterator i = calls.listIterator(calls.size()); i.hasPrevious(); ) {
        String name = ((Call)i.previous()).m.getName();
        batchRun = batchRun || name.equals("executeBatch");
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
        delegate = (createdWithParams)?
          con.createStatement(delegate.getResultSetType(), delegate.getResultSetConcurrency()):
          con.createStatement();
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
        calls.add(new Call(ReliableStatement.class.getDeclaredMethod(name, types), args));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliableSt.").append(name).append(": ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliableSt.").append(name).append(": ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    public ResultSet executeQuery(String sql) throws SQLException {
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
      int r = executeUpdate(0, sql, autoGeneratedKeys);
      if(!owner.getAutoCommit()) {
        record("executeUpdate", new Class[]{int.class, String.class, int.class}, new Object[]{new Integer(0), sql, new Integer(autoGeneratedKeys)});
      }
      return r;
    }

    protected int executeUpdate(int count, String sql, int autoGeneratedKeys) throws SQLException {
      try {
        return delegate.executeUpdate(sql, autoGeneratedKeys);
      }
      catch(SQLException se) {
        test(count, se);
        return executeUpdate(++count, sql, autoGeneratedKeys);
      }
    }

    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
      int r = executeUpdate(0, sql, columnIndexes);
      if(!owner.getAutoCommit()) {
        record("executeUpdate", new Class[]{int.class, String.class, int[].class}, new Object[]{new Integer(0), sql, columnIndexes});
      }
      return r;
    }

    protected int executeUpdate(int count, String sql, int[] columnIndexes) throws SQLException {
      try {
        return delegate.executeUpdate(sql, columnIndexes);
      }
      catch(SQLException se) {
        test(count, se);
        return executeUpdate(++count, sql, columnIndexes);
      }
    }

    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
      int r = executeUpdate(0, sql, columnNames);
      if(!owner.getAutoCommit()) {
        record("executeUpdate", new Class[]{int.class, String.class, String[].class}, new Object[]{new Integer(0), sql, columnNames});
      }
      return r;
    }

    protected int executeUpdate(int count, String sql, String[] columnNames) throws SQLException {
      try {
        return delegate.executeUpdate(sql, columnNames);
      }
      catch(SQLException se) {
        test(count, se);
        return executeUpdate(++count, sql, columnNames);
      }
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
      boolean r = execute(0, sql, autoGeneratedKeys);
      if(!owner.getAutoCommit()) {
        record("execute", new Class[]{int.class, String.class, int.class}, new Object[]{new Integer(0), sql, new Integer(autoGeneratedKeys)});
      }
      return r;
    }

    protected boolean execute(int count, String sql, int autoGeneratedKeys) throws SQLException {
      try {
        return delegate.execute(sql, autoGeneratedKeys);
      }
      catch(SQLException se) {
        test(count, se);
        return execute(++count, sql, autoGeneratedKeys);
      }
    }

    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
      boolean r = execute(0, sql, columnIndexes);
      if(!owner.getAutoCommit()) {
        record("execute", new Class[]{int.class, String.class, int[].class}, new Object[]{new Integer(0), sql, columnIndexes});
      }
      return r;
    }

    protected boolean execute(int count, String sql, int[] columnIndexes) throws SQLException {
      try {
        return delegate.execute(sql, columnIndexes);
      }
      catch(SQLException se) {
        test(count, se);
        return execute(++count, sql, columnIndexes);
      }
    }

    public boolean execute(String sql, String[] columnNames) throws SQLException {
      boolean r = execute(0, sql, columnNames);
      if(!owner.getAutoCommit()) {
        record("execute", new Class[]{int.class, String.class, String[].class}, new Object[]{new Integer(0), sql, columnNames});
      }
      return r;
    }

    protected boolean execute(int count, String sql, String[] columnNames) throws SQLException {
      try {
        return delegate.execute(sql, columnNames);
      }
      catch(SQLException se) {
        test(count, se);
        return execute(++count, sql, columnNames);
      }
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
      setMaxFieldSize(0, max);
      record("setMaxFieldSize", new Class[]{int.class, int.class}, new Object[]{new Integer(0), new Integer(max)});
    }

    protected void setMaxFieldSize(int count, int max) throws SQLException {
      try {
        delegate.setMaxFieldSize(max);
      }
      catch(SQLException se) {
        test(count, se);
        setMaxFieldSize(++count, max);
      }
    }

    public void setMaxRows(int max) throws SQLException {
      setMaxRows(0, max);
      record("setMaxRows", new Class[]{int.class, int.class}, new Object[]{new Integer(0), new Integer(max)});
    }

    protected void setMaxRows(int count, int max) throws SQLException {
      try {
        delegate.setMaxRows(max);
      }
      catch(SQLException se) {
        test(count, se);
        setMaxRows(++count, max);
      }
    }

    public void setEscapeProcessing(boolean enable) throws SQLException {
      setEscapeProcessing(0, enable);
      record("setEscapeProcessing", new Class[]{int.class, boolean.class}, new Object[]{new Integer(0), new Boolean(enable)});
    }

    protected void setEscapeProcessing(int count, boolean enable) throws SQLException {
      try {
        delegate.setEscapeProcessing(enable);
      }
      catch(SQLException se) {
        test(count, se);
        setEscapeProcessing(++count, enable);
      }
    }

    public void setQueryTimeout(int seconds) throws SQLException {
      setQueryTimeout(0, seconds);
      record("setQueryTimeout", new Class[]{int.class, int.class}, new Object[]{new Integer(0), new Integer(seconds)});
    }

    protected void setQueryTimeout(int count, int seconds) throws SQLException {
      try {
        delegate.setQueryTimeout(seconds);
      }
      catch(SQLException se) {
        test(count, se);
        setQueryTimeout(++count, seconds);
      }
    }

    public void setCursorName(String name) throws SQLException {
      setCursorName(0, name);
      record("setCursorName", new Class[]{int.class, String.class}, new Object[]{new Integer(0), name});
    }

    protected void setCursorName(int count, String name) throws SQLException {
      try {
        delegate.setCursorName(name);
      }
      catch(SQLException se) {
        test(count, se);
        setCursorName(++count, name);
      }
    }

    public void setFetchDirection(int direction) throws SQLException {
      setFetchDirection(0, direction);
      record("setFetchDirection", new Class[]{int.class, int.class}, new Object[]{new Integer(0), new Integer(direction)});
    }

    protected void setFetchDirection(int count, int direction) throws SQLException {
      try {
        delegate.setFetchDirection(direction);
      }
      catch(SQLException se) {
        test(count, se);
        setFetchDirection(++count, direction);
      }
    }

    public void setFetchSize(int rows) throws SQLException {
      setFetchSize(0, rows);
      record("setFetchSize", new Class[]{int.class, int.class}, new Object[]{new Integer(0), new Integer(rows)});
    }

    protected void setFetchSize(int count, int rows) throws SQLException {
      try {
        delegate.setFetchSize(rows);
      }
      catch(SQLException se) {
        test(count, se);
        setFetchSize(++count, rows);
      }
    }

    public void setPoolable(boolean poolable) throws SQLException {
      setPoolable(0, poolable);
      record("setPoolable", new Class[]{int.class, boolean.class}, new Object[]{new Integer(0), new Boolean(poolable)});
    }

    protected void setPoolable(int count, boolean poolable) throws SQLException {
      try {
        delegate.setPoolable(poolable);
      }
      catch(SQLException se) {
        test(count, se);
        setPoolable(++count, poolable);
      }
    }

    public void closeOnCompletion() throws SQLException {
      closeOnCompletion(0);
      record("closeOnCompletion", new Class[]{int.class}, new Object[]{new Integer(0)});
    }

    protected void closeOnCompletion(int count) throws SQLException {
      try {
        delegate.closeOnCompletion();
      }
      catch(SQLException se) {
        test(count, se);
        closeOnCompletion(++count);
      }
    }

    public int getMaxFieldSize() throws SQLException {
      return getMaxFieldSize(0);
    }

    protected int getMaxFieldSize(int count) throws SQLException {
      try {
        return delegate.getMaxFieldSize();
      }
      catch(SQLException se) {
        test(count, se);
        return getMaxFieldSize(++count);
      }
    }

    public int getMaxRows() throws SQLException {
      return getMaxRows(0);
    }

    protected int getMaxRows(int count) throws SQLException {
      try {
        return delegate.getMaxRows();
      }
      catch(SQLException se) {
        test(count, se);
        return getMaxRows(++count);
      }
    }

    public int getQueryTimeout() throws SQLException {
      return getQueryTimeout(0);
    }

    protected int getQueryTimeout(int count) throws SQLException {
      try {
        return delegate.getQueryTimeout();
      }
      catch(SQLException se) {
        test(count, se);
        return getQueryTimeout(++count);
      }
    }

    public int getFetchDirection() throws SQLException {
      return getFetchDirection(0);
    }

    protected int getFetchDirection(int count) throws SQLException {
      try {
        return delegate.getFetchDirection();
      }
      catch(SQLException se) {
        test(count, se);
        return getFetchDirection(++count);
      }
    }

    public int getFetchSize() throws SQLException {
      return getFetchSize(0);
    }

    protected int getFetchSize(int count) throws SQLException {
      try {
        return delegate.getFetchSize();
      }
      catch(SQLException se) {
        test(count, se);
        return getFetchSize(++count);
      }
    }

    public int getResultSetConcurrency() throws SQLException {
      return getResultSetConcurrency(0);
    }

    protected int getResultSetConcurrency(int count) throws SQLException {
      try {
        return delegate.getResultSetConcurrency();
      }
      catch(SQLException se) {
        test(count, se);
        return getResultSetConcurrency(++count);
      }
    }

    public int getResultSetType() throws SQLException {
      return getResultSetType(0);
    }

    protected int getResultSetType(int count) throws SQLException {
      try {
        return delegate.getResultSetType();
      }
      catch(SQLException se) {
        test(count, se);
        return getResultSetType(++count);
      }
    }

    public int getResultSetHoldability() throws SQLException {
      return getResultSetHoldability(0);
    }

    protected int getResultSetHoldability(int count) throws SQLException {
      try {
        return delegate.getResultSetHoldability();
      }
      catch(SQLException se) {
        test(count, se);
        return getResultSetHoldability(++count);
      }
    }

    public boolean isPoolable() throws SQLException {
      return isPoolable(0);
    }

    protected boolean isPoolable(int count) throws SQLException {
      try {
        return delegate.isPoolable();
      }
      catch(SQLException se) {
        test(count, se);
        return isPoolable(++count);
      }
    }

    public boolean isCloseOnCompletion() throws SQLException {
      return isCloseOnCompletion(0);
    }

    protected boolean isCloseOnCompletion(int count) throws SQLException {
      try {
        return delegate.isCloseOnCompletion();
      }
      catch(SQLException se) {
        test(count, se);
        return isCloseOnCompletion(++count);
      }
    }

    public SQLWarning getWarnings() throws SQLException {
      return getWarnings(0);
    }

    protected SQLWarning getWarnings(int count) throws SQLException {
      try {
        return delegate.getWarnings();
      }
      catch(SQLException se) {
        test(count, se);
        return getWarnings(++count);
      }
    }

    public void clearWarnings() throws SQLException {
      clearWarnings(0);
    }

    protected void clearWarnings(int count) throws SQLException {
      try {
        delegate.clearWarnings();
      }
      catch(SQLException se) {
        test(count, se);
        clearWarnings(++count);
      }
    }

    public ResultSet getResultSet() throws SQLException {
      return getResultSet(0);
    }

    protected ResultSet getResultSet(int count) throws SQLException {
      try {
        return delegate.getResultSet();
      }
      catch(SQLException se) {
        test(count, se);
        return getResultSet(++count);
      }
    }

    public int getUpdateCount() throws SQLException {
      return getUpdateCount(0);
    }

    protected int getUpdateCount(int count) throws SQLException {
      try {
        return delegate.getUpdateCount();
      }
      catch(SQLException se) {
        test(count, se);
        return getUpdateCount(++count);
      }
    }

    public ResultSet getGeneratedKeys() throws SQLException {
      return getGeneratedKeys(0);
    }

    protected ResultSet getGeneratedKeys(int count) throws SQLException {
      try {
        return delegate.getGeneratedKeys();
      }
      catch(SQLException se) {
        test(count, se);
        return getGeneratedKeys(++count);
      }
    }

    /**
     * The owner forgets this statement, so a reconnect does not recreate it.
     */
    public void close() throws SQLException {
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
      return owner;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
      return iface.isInstance(this) ? iface.cast(this) : delegate.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
      return iface.isInstance(this) || delegate.isWrapperFor(iface);
    }
}
