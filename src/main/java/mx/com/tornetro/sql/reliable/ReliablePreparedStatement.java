/*
 * Wraps a JDBC PreparedStatement so that a call failing with SQLException goes to test and, if
 * test returns, runs again on whatever delegate is assigned at that moment. Each public method
 * runs a protected overload that takes a retry count, starting at 0 and rising by one per retry.
 * Only after that overload returns does the public method look it up by reflection and add it to
 * calls, with its arguments and a count of 0. executeQuery and getMetaData are never recorded,
 * execute and executeUpdate only when the owner's auto-commit is off, and the JDBC 4 setters are
 * neither retried nor recorded. recreateDelegate prepares the same SQL again on a given
 * Connection, and the older stream setters copy their data into memory so every attempt can read
 * it from the start.
 */
package mx.com.tornetro.sql.reliable;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.util.Calendar;

import mx.com.tornetro.util.LogManager;
import mx.com.tornetro.util.Throwable2String;

/**
 * Statement que encapsula los problemas de conexion.
 */
public class ReliablePreparedStatement
       extends ReliableStatement
    implements PreparedStatement {

  /**
   * The SQL text given at construction; recreateDelegate prepares it again, so it has to stay the
   * text the delegate was prepared with.
   */
  protected String sql;

    /**
     * statement, owner and createdWithParams go to the superclass constructor; createdWithParams
     * later decides whether recreateDelegate carries the old result set type and concurrency over
     * to the new statement.
     */
    public ReliablePreparedStatement(
      PreparedStatement statement,
      ReliableConnection owner,
      boolean createdWithParams,
      String sql
    ) {
      super(statement, owner, createdWithParams);
      this.sql = sql;
    }

    /**
     * The type and concurrency arguments are read from the old delegate before the assignment
     * happens, so the old statement must still answer getResultSetType and
     * getResultSetConcurrency. With createdWithParams false, the driver's defaults apply. If
     * prepareStatement throws, the assignment never happens and delegate keeps the old statement.
     */
    protected void recreateDelegate(Connection con)
        throws SQLException {
      try {
        LogManager.getInstance().log("recreando delegate ReliablePreparedStatement...");
        delegate = (createdWithParams)?
          con.prepareStatement(sql, delegate.getResultSetType(), delegate.getResultSetConcurrency()):
          con.prepareStatement(sql);
        // Runs only after delegate holds the new statement, so resetParams acts on the new
        // statement and not the old one.
        resetParams();
      }
      catch(SQLException ex) {
        // The same exception object is rethrown after logging, so callers still see the driver's
        // SQLState and error code.
        LogManager.getInstance().log(new StringBuffer("SQLException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw ex;
      }
    }

    /**
     * The driver's result comes from execute(0), which keeps retrying for as long as test returns.
     * The execution is added to calls only after it succeeds and only when the owner reports
     * auto-commit off. If the execution fails for good, the exception leaves before anything is
     * recorded.
     */
    public boolean execute() throws SQLException {
      boolean r = execute(0);
      if(!owner.getAutoCommit()) {
        try {
          // getDeclaredMethod matches parameter types exactly, so int.class finds the protected
          // execute(int). Integer.class would find nothing and end in the NoSuchMethodException
          // branch.
          Method m = getClass().getDeclaredMethod("execute", new Class[]{int.class});
          // The count is stored as 0, so invoking this Call later starts its own retries from
          // zero.
          calls.add(new Call(m, new Object[]{new Integer(0)}));
        }
        catch(NoSuchMethodException ex) {
          LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.execute: ").append(Throwable2String.throwable2String(ex)).toString());
          // The lookup failure is turned into an SQLException that carries the trace text, which
          // keeps the interface's throws clause.
          throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.execute: ").append(Throwable2String.throwable2String(ex)).toString());
        }
      }
      return r;
    }

    /**
     * This is the retry loop, written as recursion. Each SQLException goes to test with the
     * current count, and if test returns normally the call repeats with count one higher. The only
     * ways out are success or an exception thrown by test, so any limit on attempts rests on test.
     * Example: failures at count 0 and 1, then success at 2, means test ran twice and the driver's
     * execute ran three times.
     */
    protected boolean execute(int count) throws SQLException {
      try {
        // delegate is read again on each attempt, so a statement assigned between attempts is the
        // one used next.
        return ((PreparedStatement)delegate).execute();
      }
      catch(SQLException se) {
        test(count, se);
        return execute(++count);
      }
    }

    /**
     * Same shape as execute: the row count comes from executeUpdate(0), and the call is recorded
     * only after success and only with auto-commit off.
     */
    public int executeUpdate() throws SQLException {
      int r = executeUpdate(0);
      if(!owner.getAutoCommit()) {
        try {
          Method m = getClass().getDeclaredMethod("executeUpdate", new Class[]{int.class});
          calls.add(new Call(m, new Object[]{new Integer(0)}));
        }
        catch(NoSuchMethodException ex) {
          LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.executeUpdate: ").append(Throwable2String.throwable2String(ex)).toString());
          throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.executeUpdate: ").append(Throwable2String.throwable2String(ex)).toString());
        }
      }
      return r;
    }

    /**
     * The int returned is the row count of the attempt that succeeded, not a sum over attempts.
     */
    protected int executeUpdate(int count) throws SQLException {
      try {
        return ((PreparedStatement)delegate).executeUpdate();
      }
      catch(SQLException se) {
        test(count, se);
        return executeUpdate(++count);
      }
    }

    /**
     * Retried but never added to calls, whatever the auto-commit mode.
     */
    public ResultSet executeQuery() throws SQLException {
      return executeQuery(0);
    }

    protected ResultSet executeQuery(int count) throws SQLException {
      try {
        // The delegate's ResultSet is returned as it is, without a wrapper, so it belongs to the
        // statement that answered.
        return ((PreparedStatement)delegate).executeQuery();
      }
      catch(SQLException se) {
        test(count, se);
        return executeQuery(++count);
      }
    }

    /**
     * A read-only call: it is retried through getMetaData(int) but never recorded.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
      return getMetaData(0);
    }

    protected ResultSetMetaData getMetaData(int count) throws SQLException {
      try {
        return ((PreparedStatement)delegate).getMetaData();
      }
      catch(SQLException se) {
        test(count, se);
        return getMetaData(++count);
      }
    }

    /**
     * Unlike execute, this is recorded whatever the auto-commit mode, after addBatch(0) succeeds.
     * Because every public method appends only after success, the entries in calls keep the order
     * in which setters and addBatch calls actually took effect.
     */
    public void addBatch() throws SQLException {
      addBatch(0);
      try {
        Method m = getClass().getDeclaredMethod("addBatch", new Class[]{int.class});
        calls.add(new Call(m, new Object[]{new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.addBatch: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.addBatch: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Adds the delegate's current parameter set as one batch entry, retrying as execute(int) does.
     */
    protected void addBatch(int count) throws SQLException {
      try {
        ((PreparedStatement)delegate).addBatch();
      }
      catch(SQLException se) {
        test(count, se);
        addBatch(++count);
      }
    }

    /**
     * Recorded after success like the setters, so the clear keeps its place between the setter
     * entries before and after it.
     */
    public void clearParameters() throws SQLException {
      clearParameters(0);
      try {
        Method m = getClass().getDeclaredMethod("clearParameters", new Class[]{int.class});
        calls.add(new Call(m, new Object[]{new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.clearParameters: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.clearParameters: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Clears on the current delegate; a retry after recreation clears the new statement.
     */
    protected void clearParameters(int count) throws SQLException {
      try {
        ((PreparedStatement)delegate).clearParameters();
      }
      catch(SQLException se) {
        test(count, se);
        clearParameters(++count);
      }
    }

    /**
     * The setters of this kind all follow one pattern. The protected overload with a trailing
     * count sets the value on the delegate, with retries. Only then is that overload, with its
     * arguments boxed for the Object[] and a count of 0, added to calls. A setter that fails for
     * good throws before anything is recorded.
     */
    public void setNull(int parameterIndex, int sqlType)
        throws SQLException {
      setNull(parameterIndex, sqlType, 0);
      try {
        // Three int.class entries stand for parameterIndex, sqlType and the retry count, matching
        // the protected overload exactly.
        Method m = getClass().getDeclaredMethod("setNull", new Class[]{int.class, int.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), new Integer(sqlType), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setNull: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setNull: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * sqlType is passed through unchanged, and each retry uses the same index and type.
     */
    protected void setNull(int parameterIndex, int sqlType, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setNull(parameterIndex, sqlType);
      }
      catch(SQLException se) {
        test(count, se);
        setNull(parameterIndex, sqlType, ++count);
    }
    }

    /**
     * typeName is recorded exactly as given, null included, next to the boxed index and type.
     */
    public void setNull(int parameterIndex, int sqlType, String typeName)
        throws SQLException {
      setNull(parameterIndex, sqlType, typeName, 0);
      try {
        // String.class before the count keeps this overload apart from setNull(int, int, int).
        Method m = getClass().getDeclaredMethod("setNull", new Class[]{int.class, int.class, String.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), new Integer(sqlType), typeName, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setNull: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setNull: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * The typed-null form of the retry loop; typeName goes to the delegate unchanged on each
     * attempt.
     */
    protected void setNull(int parameterIndex, int sqlType, String typeName, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setNull(parameterIndex, sqlType, typeName);
      }
      catch(SQLException se) {
        test(count, se);
        setNull(parameterIndex, sqlType, typeName, ++count);
      }
    }

    /**
     * x is boxed with new Boolean for the argument array, while the lookup names the primitive
     * boolean.class, the type the protected overload declares.
     */
    public void setBoolean(int parameterIndex, boolean x)
        throws SQLException {
      setBoolean(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setBoolean", new Class[]{int.class, boolean.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), new Boolean(x), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setBoolean: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setBoolean: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * The retry uses the same primitive value on each attempt.
     */
    protected void setBoolean(int parameterIndex, boolean x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setBoolean(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setBoolean(parameterIndex, x, ++count);
      }
    }

    /**
     * The lookup must name byte.class, not Byte.class; a wrapper type would not match the declared
     * signature and would end in the NoSuchMethodException branch.
     */
    public void setByte(int parameterIndex, byte x)
        throws SQLException {
      setByte(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setByte", new Class[]{int.class, byte.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), new Byte(x), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setByte: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setByte: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same byte value and index.
     */
    protected void setByte(int parameterIndex, byte x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setByte(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setByte(parameterIndex, x, ++count);
      }
    }

    /**
     * As with setByte, the value is boxed for storage while the lookup names the primitive
     * short.class.
     */
    public void setShort(int parameterIndex, short x)
        throws SQLException {
      setShort(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setShort", new Class[]{int.class, short.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), new Short(x), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setShort: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setShort: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Same retry loop as the other primitive setters.
     */
    protected void setShort(int parameterIndex, short x, int count)
      throws SQLException {
      try {
        ((PreparedStatement)delegate).setShort(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setShort(parameterIndex, x, ++count);
      }
    }

    /**
     * int.class appears three times, for parameterIndex, x and the count, which selects
     * setInt(int, int, int).
     */
    public void setInt(int parameterIndex, int x)
      throws SQLException {
      setInt(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setInt", new Class[]{int.class, int.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), new Integer(x), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setInt: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.setInt: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Each attempt passes the same index and value to whichever delegate is current.
     */
    protected void setInt(int parameterIndex, int x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setInt(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setInt(parameterIndex, x, ++count);
      }
    }

    /**
     * The Long box keeps all 64 bits, so a recorded call passes the same value again.
     */
    public void setLong(int parameterIndex, long x)
      throws SQLException {
      setLong(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setLong", new Class[]{int.class, long.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), new Long(x), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retry loop for long values, the same as setInt(int, int, int).
     */
    protected void setLong(int parameterIndex, long x, int count)
      throws SQLException {
      try {
        ((PreparedStatement)delegate).setLong(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setLong(parameterIndex, x, ++count);
      }
    }

    /**
     * A Float box holds the exact float bits, NaN included, so the recorded value matches what was
     * set.
     */
    public void setFloat(int parameterIndex, float x)
      throws SQLException {
      setFloat(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setFloat", new Class[]{int.class, float.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), new Float(x), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same float value.
     */
    protected void setFloat(int parameterIndex, float x, int count)
      throws SQLException {
      try {
        ((PreparedStatement)delegate).setFloat(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setFloat(parameterIndex, x, ++count);
      }
    }

    /**
     * The value is boxed as a Double, and the lookup names double.class for the protected
     * overload.
     */
    public void setDouble(int parameterIndex, double x)
      throws SQLException {
      setDouble(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setDouble", new Class[]{int.class, double.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), new Double(x), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retry loop for double values.
     */
    protected void setDouble(int parameterIndex, double x, int count)
      throws SQLException {
      try {
        ((PreparedStatement)delegate).setDouble(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setDouble(parameterIndex, x, ++count);
      }
    }

    /**
     * x is stored by reference with no copy made here. BigDecimal instances cannot change, so the
     * recorded value stays the one that was set.
     */
    public void setBigDecimal(int parameterIndex, java.math.BigDecimal x)
      throws SQLException {
      setBigDecimal(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setBigDecimal", new Class[]{int.class, java.math.BigDecimal.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * A null x is passed to the delegate as null; what it does with that is up to the driver.
     */
    protected void setBigDecimal(int parameterIndex, java.math.BigDecimal x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setBigDecimal(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setBigDecimal(parameterIndex, x, ++count);
      }
    }

    /**
     * Strings cannot change, so the recorded x is exactly the value set; a null x is recorded as
     * null.
     */
    public void setString(int parameterIndex, String x)
        throws SQLException {
      setString(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setString", new Class[]{int.class, String.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same String reference.
     */
    protected void setString(int parameterIndex, String x, int count)
      throws SQLException {
      try {
        ((PreparedStatement)delegate).setString(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setString(parameterIndex, x, ++count);
      }
    }

    /**
     * The array x goes into the Call as the same reference, with no copy taken in this method,
     * unlike the stream setters further down, which buffer their input.
     */
    public void setBytes(int parameterIndex, byte[] x)
      throws SQLException {
      setBytes(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setBytes", new Class[]{int.class, byte[].class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Each attempt hands the same array to the delegate.
     */
    protected void setBytes(int parameterIndex, byte[] x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setBytes(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setBytes(parameterIndex, x, ++count);
      }
    }

    /**
     * java.sql.Date can be changed after the call, and x is passed to the Call as the same
     * reference, with no copy taken here.
     */
    public void setDate(int parameterIndex, java.sql.Date x)
      throws SQLException {
      setDate(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setDate", new Class[]{int.class, java.sql.Date.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same Date reference.
     */
    protected void setDate(int parameterIndex, java.sql.Date x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setDate(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setDate(parameterIndex, x, ++count);
      }
    }

    /**
     * Same pattern as setDate; the Time reference x is passed to the Call as given.
     */
    public void setTime(int parameterIndex, java.sql.Time x)
      throws SQLException {
      setTime(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setTime", new Class[]{int.class, java.sql.Time.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retry loop for Time values.
     */
    protected void setTime(int parameterIndex, java.sql.Time x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setTime(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setTime(parameterIndex, x, ++count);
      }
    }

    /**
     * A Timestamp carries nanoseconds as well as its millisecond time; since the same object is
     * recorded, both parts are those of x.
     */
    public void setTimestamp(int parameterIndex, java.sql.Timestamp x)
      throws SQLException {
      setTimestamp(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setTimestamp", new Class[]{int.class, java.sql.Timestamp.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same Timestamp reference.
     */
    protected void setTimestamp(int parameterIndex, java.sql.Timestamp x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setTimestamp(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setTimestamp(parameterIndex, x, ++count);
      }
    }

    /**
     * Goes through the count-first overload setObject(0, parameterIndex, x). The count has to come
     * first because setObject(int, Object, int) is already the public overload that takes a target
     * SQL type, and a trailing count would clash with it.
     */
    public void setObject(int parameterIndex, Object x)
      throws SQLException {
      setObject(0, parameterIndex, x);
      try {
        // The lookup order int, int, Object matches the count-first signature, and the argument
        // array follows the same order, with 0 first.
        Method m = getClass().getDeclaredMethod("setObject", new Class[]{int.class, int.class, Object.class});
        calls.add(new Call(m, new Object[]{new Integer(0), new Integer(parameterIndex), x}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Here the first int is the retry count and the second is the index; swapping them would set a
     * different parameter.
     */
    protected void setObject(int count, int parameterIndex, Object x)
      throws SQLException {
      try {
        ((PreparedStatement)delegate).setObject(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setObject(++count, parameterIndex, x);
      }
    }

    /**
     * The Ref is recorded by reference; no data is read from it here.
     */
    public void setRef(int parameterIndex, Ref x)
      throws SQLException {
      setRef(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setRef", new Class[]{int.class, Ref.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same Ref object.
     */
    protected void setRef(int parameterIndex, Ref x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setRef(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setRef(parameterIndex, x, ++count);
      }
    }

    /**
     * Only the Blob reference is kept; its bytes are not read or buffered, unlike the InputStream
     * setters below.
     */
    public void setBlob(int parameterIndex, Blob x)
      throws SQLException {
      setBlob(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setBlob", new Class[]{int.class, Blob.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same Blob reference.
     */
    protected void setBlob(int parameterIndex, Blob x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setBlob(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setBlob(parameterIndex, x, ++count);
      }
    }

    /**
     * As with setBlob, only the Clob reference goes into calls, and its characters are not read
     * here.
     */
    public void setClob(int parameterIndex, Clob x)
      throws SQLException {
      setClob(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setClob", new Class[]{int.class, Clob.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same Clob reference.
     */
    protected void setClob(int parameterIndex, Clob x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setClob(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setClob(parameterIndex, x, ++count);
      }
    }

    /**
     * The Array is recorded by reference, with no copy of its elements.
     */
    public void setArray(int parameterIndex, Array x)
        throws SQLException {
      setArray(parameterIndex, x, 0);
      try {
        Method m = getClass().getDeclaredMethod("setArray", new Class[]{int.class, Array.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same Array object.
     */
    protected void setArray(int parameterIndex, Array x, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setArray(parameterIndex, x);
      }
      catch(SQLException se) {
        test(count, se);
        setArray(parameterIndex, x, ++count);
      }
    }

    /**
     * The bytes of x up to length, in memory, so that rewind can pass them again.
     */
    protected static InputStream replayable(InputStream x, int length) throws SQLException {
      // readNBytes reads until it has length bytes or the stream ends, so a short stream gives a
      // shorter buffer. A negative length makes readNBytes throw IllegalArgumentException, which
      // passes through uncaught. The rest of x is left unread, and x is not closed.
      try {
        return (x == null)? null: new ByteArrayInputStream(x.readNBytes(length));
      }
      catch(IOException ex) {
        // The IOException becomes an SQLException whose message is the trace text; no cause is
        // attached.
        throw new SQLException(Throwable2String.throwable2String(ex));
      }
    }

    /**
     * The characters of reader up to length, in memory, so that rewind can pass them again.
     */
    protected static Reader replayable(Reader reader, int length) throws SQLException {
      // A null reader stays null, which rewind and the delegate then receive as is.
      try {
        if(reader == null) return null;
        CharArrayWriter chars = new CharArrayWriter();
        // Each read asks for at most 4096 chars and never more than remain up to length. Example:
        // a length of 10000 asks for 4096, 4096 and then 1808, stopping early if read returns -1.
        // A length of 0 or less reads nothing and gives an empty reader.
        char[] buf = new char[4096];
        int n;
        // chars.size() < length is tested first, so no read happens once length chars are held.
        while(chars.size() < length && (n = reader.read(buf, 0, Math.min(buf.length, length - chars.size()))) >= 0)
          chars.write(buf, 0, n);
        return new CharArrayReader(chars.toCharArray());
      }
      catch(IOException ex) {
        throw new SQLException(Throwable2String.throwable2String(ex));
      }
    }

    /**
     * Puts a stream or Reader made by replayable back at its start.
     */
    protected static void rewind(Object stream) throws SQLException {
      // ByteArrayInputStream and CharArrayReader reset to their mark. Nothing here sets a mark, so
      // that is their first element. A null or any other type is left as it is.
      try {
        if(stream instanceof InputStream) ((InputStream)stream).reset();
        if(stream instanceof Reader) ((Reader)stream).reset();
      }
      catch(IOException ex) {
        // Wrapped the same way as in replayable.
        throw new SQLException(Throwable2String.throwable2String(ex));
      }
    }

    /**
     * The bytes read from the stream, up to length, are recorded in memory with the length, so a
     * replay writes them again.
     */
    public void setAsciiStream(int parameterIndex, InputStream x, int length)
        throws SQLException {
      // x is replaced by the in-memory copy before the first attempt, so the delegate, every retry
      // and the recorded Call all share one buffer. The recorded length is the one asked for, not
      // the number of bytes read.
      x = replayable(x, length);
      setAsciiStream(parameterIndex, x, length, 0);
      try {
        Method m = getClass().getDeclaredMethod("setAsciiStream", new Class[]{int.class, InputStream.class, int.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(length), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * The retry and a replay pass the same bytes again from their start.
     */
    protected void setAsciiStream(int parameterIndex, InputStream x, int length, int count)
        throws SQLException {
      // The rewind comes before the try, on every attempt including the first, so whatever a
      // failed attempt consumed from the buffer is read again.
      rewind(x);
      try {
        ((PreparedStatement)delegate).setAsciiStream(parameterIndex, x, length);
      }
      catch(SQLException se) {
        test(count, se);
        setAsciiStream(parameterIndex, x, length, ++count);
      }
    }

    /**
     * Buffered the same way as setAsciiStream, with length taken as a byte count by readNBytes.
     */
    public void setUnicodeStream(int parameterIndex, InputStream x, int length)
        throws SQLException {
      x = replayable(x, length);
      setUnicodeStream(parameterIndex, x, length, 0);
      try {
        Method m = getClass().getDeclaredMethod("setUnicodeStream", new Class[]{int.class, InputStream.class, int.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(length), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * The retry and a replay pass the same bytes again from their start, as in setAsciiStream.
     */
    protected void setUnicodeStream(int parameterIndex, InputStream x, int length, int count)
        throws SQLException {
      // Rewinds the shared buffer before each attempt.
      rewind(x);
      try {
        ((PreparedStatement)delegate).setUnicodeStream(parameterIndex, x, length);
      }
      catch(SQLException se) {
        test(count, se);
        setUnicodeStream(parameterIndex, x, length, ++count);
      }
    }

    /**
     * The caller's stream is replaced by the in-memory copy, and that copy is what goes into
     * calls.
     */
    public void setBinaryStream(int parameterIndex, InputStream x, int length)
        throws SQLException {
      x = replayable(x, length);
      setBinaryStream(parameterIndex, x, length, 0);
      try {
        Method m = getClass().getDeclaredMethod("setBinaryStream", new Class[]{int.class, InputStream.class, int.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(length), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * The retry and a replay pass the same bytes again from their start, as in setAsciiStream.
     */
    protected void setBinaryStream(int parameterIndex, InputStream x, int length, int count)
        throws SQLException {
      // Rewinds the shared buffer, so a retry does not start where a failed attempt stopped.
      rewind(x);
      try {
        ((PreparedStatement)delegate).setBinaryStream(parameterIndex, x, length);
      }
      catch(SQLException se) {
        test(count, se);
        setBinaryStream(parameterIndex, x, length, ++count);
      }
    }

    /**
     * The count goes last here: setObject(int, Object, int, int, int) has no public twin, so no
     * clash arises.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
        throws SQLException {
      setObject(parameterIndex, x, targetSqlType, scale, 0);
      try {
        Method m = getClass().getDeclaredMethod("setObject", new Class[]{int.class, Object.class, int.class, int.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, new Integer(targetSqlType), new Integer(scale), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * targetSqlType and scale go to the delegate unchanged on each attempt.
     */
    protected void setObject(int parameterIndex, Object x, int targetSqlType, int scale, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setObject(parameterIndex, x, targetSqlType, scale);
      }
      catch(SQLException se) {
        test(count, se);
        setObject(parameterIndex, x, targetSqlType, scale, ++count);
      }
    }

    /**
     * Count-first again, because setObject(int, Object, int, int) is the public overload with a
     * scale. The protected form is setObject(int, int, Object, int), taking count, index, value
     * and type in that order.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType)
        throws SQLException {
      setObject(0, parameterIndex, x, targetSqlType);
      try {
        Method m = getClass().getDeclaredMethod("setObject", new Class[]{int.class, int.class, Object.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(0), new Integer(parameterIndex), x, new Integer(targetSqlType)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * The first int is the retry count; parameterIndex comes second.
     */
    protected void setObject(int count, int parameterIndex, Object x, int targetSqlType)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setObject(parameterIndex, x, targetSqlType);
      }
      catch(SQLException se) {
        test(count, se);
        setObject(++count, parameterIndex, x, targetSqlType);
      }
    }

    /**
     * The characters read from the Reader, up to length, are recorded in memory with the length.
     */
    public void setCharacterStream(int parameterIndex, Reader reader, int length)
        throws SQLException {
      // The Reader becomes a CharArrayReader over at most length chars; here length counts chars,
      // not bytes.
      reader = replayable(reader, length);
      setCharacterStream(parameterIndex, reader, length, 0);
      try {
        Method m = getClass().getDeclaredMethod("setCharacterStream", new Class[]{int.class, Reader.class, int.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), reader, new Integer(length), new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * The retry and a replay pass the same characters again from their start.
     */
    protected void setCharacterStream(int parameterIndex, Reader reader, int length, int count)
        throws SQLException {
      // Rewinds the shared CharArrayReader before each attempt.
      rewind(reader);
      try {
        ((PreparedStatement)delegate).setCharacterStream(parameterIndex, reader, length);
      }
      catch(SQLException se) {
        test(count, se);
        setCharacterStream(parameterIndex, reader, length, ++count);
      }
    }

    /**
     * The Calendar reference cal is kept in the Call's arguments next to x, exactly as the caller
     * passed it.
     */
    public void setDate(int parameterIndex, java.sql.Date x, Calendar cal)
        throws SQLException {
      setDate(parameterIndex, x, cal, 0);
      try {
        Method m = getClass().getDeclaredMethod("setDate", new Class[]{int.class, java.sql.Date.class, Calendar.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, cal, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Each attempt converts with the same Calendar.
     */
    protected void setDate(int parameterIndex, java.sql.Date x, Calendar cal, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setDate(parameterIndex, x, cal);
      }
      catch(SQLException se) {
        test(count, se);
        setDate(parameterIndex, x, cal, ++count);
      }
    }

    /**
     * Same pattern as setDate with a Calendar; the lookup lists Calendar.class before the count.
     */
    public void setTime(int parameterIndex, java.sql.Time x, Calendar cal)
        throws SQLException {
      setTime(parameterIndex, x, cal, 0);
      try {
        Method m = getClass().getDeclaredMethod("setTime", new Class[]{int.class, java.sql.Time.class, Calendar.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, cal, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same Time and Calendar.
     */
    protected void setTime(int parameterIndex, java.sql.Time x, Calendar cal, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setTime(parameterIndex, x, cal);
      }
      catch(SQLException se) {
        test(count, se);
        setTime(parameterIndex, x, cal, ++count);
      }
    }

    /**
     * Records the Timestamp and Calendar references as given, with a count of 0.
     */
    public void setTimestamp(int parameterIndex, java.sql.Timestamp x, Calendar cal)
        throws SQLException {
      setTimestamp(parameterIndex, x, cal, 0);
      try {
        Method m = getClass().getDeclaredMethod("setTimestamp", new Class[]{int.class, java.sql.Timestamp.class, Calendar.class, int.class});
        calls.add(new Call(m, new Object[]{new Integer(parameterIndex), x, cal, new Integer(0)}));
      }
      catch(NoSuchMethodException ex) {
        LogManager.getInstance().log(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
        throw new SQLException(new StringBuffer("NoSuchMethodException en ReliablePreparedSt.recreate: ").append(Throwable2String.throwable2String(ex)).toString());
      }
    }

    /**
     * Retries with the same Timestamp and Calendar.
     */
    protected void setTimestamp(int parameterIndex, java.sql.Timestamp x, Calendar cal, int count)
        throws SQLException {
      try {
        ((PreparedStatement)delegate).setTimestamp(parameterIndex, x, cal);
      }
      catch(SQLException se) {
        test(count, se);
        setTimestamp(parameterIndex, x, cal, ++count);
      }
    }

    /**
     * The JDBC 4 setters hand on to the delegate.
     */
    public void setAsciiStream(int parameterIndex, InputStream x, long length)
        throws SQLException {
      ((PreparedStatement)delegate).setAsciiStream(parameterIndex, x, length);
    }

    /**
     * Like the other JDBC 4 setters, nothing is added to calls and there is no retry, so an
     * SQLException reaches the caller directly.
     */
    public void setAsciiStream(int parameterIndex, InputStream x)
        throws SQLException {
      ((PreparedStatement)delegate).setAsciiStream(parameterIndex, x);
    }

    /**
     * The caller's stream goes straight to the driver, not through replayable as in
     * setBinaryStream(int, InputStream, int).
     */
    public void setBinaryStream(int parameterIndex, InputStream x, long length)
        throws SQLException {
      ((PreparedStatement)delegate).setBinaryStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, InputStream x)
        throws SQLException {
      ((PreparedStatement)delegate).setBinaryStream(parameterIndex, x);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length)
        throws SQLException {
      ((PreparedStatement)delegate).setCharacterStream(parameterIndex, reader, length);
    }

    /**
     * Not buffered, unlike setCharacterStream(int, Reader, int); the driver reads the caller's
     * Reader itself.
     */
    public void setCharacterStream(int parameterIndex, Reader reader)
        throws SQLException {
      ((PreparedStatement)delegate).setCharacterStream(parameterIndex, reader);
    }

    public void setNCharacterStream(int parameterIndex, Reader value, long length)
        throws SQLException {
      ((PreparedStatement)delegate).setNCharacterStream(parameterIndex, value, length);
    }

    public void setNCharacterStream(int parameterIndex, Reader value)
        throws SQLException {
      ((PreparedStatement)delegate).setNCharacterStream(parameterIndex, value);
    }

    /**
     * The stream is handed on unread; only setBlob(int, Blob) goes through the recorded path.
     */
    public void setBlob(int parameterIndex, InputStream inputStream, long length)
        throws SQLException {
      ((PreparedStatement)delegate).setBlob(parameterIndex, inputStream, length);
    }

    public void setBlob(int parameterIndex, InputStream inputStream)
        throws SQLException {
      ((PreparedStatement)delegate).setBlob(parameterIndex, inputStream);
    }

    public void setClob(int parameterIndex, Reader reader, long length)
        throws SQLException {
      ((PreparedStatement)delegate).setClob(parameterIndex, reader, length);
    }

    public void setClob(int parameterIndex, Reader reader)
        throws SQLException {
      ((PreparedStatement)delegate).setClob(parameterIndex, reader);
    }

    public void setNClob(int parameterIndex, NClob value)
        throws SQLException {
      ((PreparedStatement)delegate).setNClob(parameterIndex, value);
    }

    public void setNClob(int parameterIndex, Reader reader, long length)
        throws SQLException {
      ((PreparedStatement)delegate).setNClob(parameterIndex, reader, length);
    }

    public void setNClob(int parameterIndex, Reader reader)
        throws SQLException {
      ((PreparedStatement)delegate).setNClob(parameterIndex, reader);
    }

    /**
     * Not added to calls, unlike setString.
     */
    public void setNString(int parameterIndex, String value)
        throws SQLException {
      ((PreparedStatement)delegate).setNString(parameterIndex, value);
    }

    public void setRowId(int parameterIndex, RowId x)
        throws SQLException {
      ((PreparedStatement)delegate).setRowId(parameterIndex, x);
    }

    public void setSQLXML(int parameterIndex, SQLXML xmlObject)
        throws SQLException {
      ((PreparedStatement)delegate).setSQLXML(parameterIndex, xmlObject);
    }

    public void setURL(int parameterIndex, URL x)
        throws SQLException {
      throw new UnsupportedOperationException("Method setURL() not yet implemented.");
    }

    public java.sql.ParameterMetaData getParameterMetaData()
        throws SQLException {
      throw new UnsupportedOperationException("Method getParameterMetaData() not yet implemented.");
    }

}
