/*
 * Wraps a PreparedStatement that the given connection prepares from the SQL, and forwards each
 * JDBC call to it. Two extra setters, setIWString and setIWInteger, turn a Java null into an SQL
 * NULL of VARCHAR or INTEGER type, so callers need no null check before binding. Only the
 * no-argument executeQuery changes a result: it wraps the driver's ResultSet in an IWResultSet,
 * while results reached through getResultSet, getGeneratedKeys or executeQuery(String) come back
 * as the driver made them. The class holds no state beyond the statement, so the usual JDBC order
 * applies: bind parameters, execute, read results, then close.
 */
package mx.com.tornetro.sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

/**
 * PreparedStatement over the one that its connection prepares: setIWString and setIWInteger bind
 * SQL NULL for a null value, executeQuery gives an IWResultSet, every other member hands on.
 */
public class IWPreparedStatement implements PreparedStatement {
    /**
     * The statement prepared in the constructor; every method below goes to it, close included,
     * and subclasses can reach it directly.
     */
    protected PreparedStatement ps;

    /**
     * Prepares at once, so a bad SQL string or a closed connection fails here with the driver's
     * SQLException and no wrapper is built; the connection itself is not stored.
     */
    public IWPreparedStatement(Connection con, String sql) throws SQLException {
        ps = con.prepareStatement(sql);
    }

    /**
     * Binds null through setNull with Types.VARCHAR, anything else through setString; for example
     * setIWString(2, null) sends NULL for the second placeholder, indexes starting at 1 as in
     * JDBC.
     */
    public void setIWString(int index, String value) throws SQLException {
        if (value == null)
            ps.setNull(index, Types.VARCHAR);
        else
            ps.setString(index, value);
    }

    /**
     * Unboxes a non-null Integer with intValue and binds it with setInt; a null Integer binds an
     * INTEGER NULL instead of failing on the unboxing.
     */
    public void setIWInteger(int index, Integer value) throws SQLException {
        if (value == null)
            ps.setNull(index, Types.INTEGER);
        else
            ps.setInt(index, value.intValue());
    }

    /**
     * Runs the prepared query and hands back an IWResultSet around the driver's ResultSet, typed
     * as plain ResultSet.
     */
    public ResultSet executeQuery() throws SQLException {
        return new IWResultSet(ps.executeQuery());
    }

    /**
     * Passes the SQL text to the wrapped statement and returns its result as is, without the
     * IWResultSet wrapping of executeQuery().
     */
    public ResultSet executeQuery(String sql) throws SQLException {
        return ps.executeQuery(sql);
    }

    /**
     * When this returns true, the result is read through getResultSet, which gives the driver's
     * ResultSet unwrapped.
     */
    public boolean execute() throws SQLException {
        return ps.execute();
    }

    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        ps.setBoolean(parameterIndex, x);
    }

    public void setByte(int parameterIndex, byte x) throws SQLException {
        ps.setByte(parameterIndex, x);
    }

    public void setShort(int parameterIndex, short x) throws SQLException {
        ps.setShort(parameterIndex, x);
    }

    /**
     * Takes a primitive, so it cannot bind NULL; setIWInteger is the form for a nullable Integer.
     */
    public void setInt(int parameterIndex, int x) throws SQLException {
        ps.setInt(parameterIndex, x);
    }

    public void setLong(int parameterIndex, long x) throws SQLException {
        ps.setLong(parameterIndex, x);
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        ps.setFloat(parameterIndex, x);
    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
        ps.setDouble(parameterIndex, x);
    }

    public void setURL(int parameterIndex, URL x) throws SQLException {
        ps.setURL(parameterIndex, x);
    }

    public void setArray(int parameterIndex, Array x) throws SQLException {
        ps.setArray(parameterIndex, x);
    }

    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
        ps.setTime(parameterIndex, x, cal);
    }

    public void setTime(int parameterIndex, Time x) throws SQLException {
        ps.setTime(parameterIndex, x);
    }

    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
        ps.setDate(parameterIndex, x, cal);
    }

    public void setDate(int parameterIndex, Date x) throws SQLException {
        ps.setDate(parameterIndex, x);
    }

    /**
     * Runs the prepared statement as an update; the row count comes straight from the driver.
     */
    public int executeUpdate() throws SQLException {
        return ps.executeUpdate();
    }

    /**
     * The general form of the null binding that setIWString and setIWInteger do for VARCHAR and
     * INTEGER; any java.sql.Types code may be passed.
     */
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        ps.setNull(parameterIndex, sqlType);
    }

    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
        ps.setNull(parameterIndex, sqlType, typeName);
    }

    public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
        ps.setBigDecimal(parameterIndex, x);
    }

    /**
     * A null value goes to the driver unchanged; setIWString is the form that turns null into a
     * VARCHAR NULL.
     */
    public void setString(int parameterIndex, String x) throws SQLException {
        ps.setString(parameterIndex, x);
    }

    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
        ps.setBytes(parameterIndex, x);
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
        ps.setTimestamp(parameterIndex, x, cal);
    }

    public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
        ps.setTimestamp(parameterIndex, x);
    }

    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        ps.setAsciiStream(parameterIndex, x);
    }

    /**
     * The int, long and lengthless stream forms each go to the matching overload of the wrapped
     * statement.
     */
    public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
        ps.setAsciiStream(parameterIndex, x, length);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
        ps.setAsciiStream(parameterIndex, x, length);
    }

    public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
        ps.setUnicodeStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        ps.setBinaryStream(parameterIndex, x);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
        ps.setBinaryStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
        ps.setBinaryStream(parameterIndex, x, length);
    }

    /**
     * Clears every binding on the wrapped statement, including those made by setIWString and
     * setIWInteger, since they bind there too.
     */
    public void clearParameters() throws SQLException {
        ps.clearParameters();
    }

    public void setObject(int parameterIndex, Object x) throws SQLException {
        ps.setObject(parameterIndex, x);
    }

    public void setObject(int parameterIndex, Object x, SQLType targetSqlType, int scaleOrLength) throws SQLException {
        ps.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
        ps.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
    }

    public void setObject(int parameterIndex, Object x, SQLType targetSqlType) throws SQLException {
        ps.setObject(parameterIndex, x, targetSqlType);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        ps.setObject(parameterIndex, x, targetSqlType);
    }

    /**
     * Adds the current bindings to the wrapped statement's batch; executeBatch below runs them.
     */
    public void addBatch() throws SQLException {
        ps.addBatch();
    }

    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        ps.setCharacterStream(parameterIndex, reader, length);
    }

    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        ps.setCharacterStream(parameterIndex, reader);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        ps.setCharacterStream(parameterIndex, reader, length);
    }

    public void setRef(int parameterIndex, Ref x) throws SQLException {
        ps.setRef(parameterIndex, x);
    }

    public void setBlob(int parameterIndex, Blob x) throws SQLException {
        ps.setBlob(parameterIndex, x);
    }

    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        ps.setBlob(parameterIndex, inputStream);
    }

    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        ps.setBlob(parameterIndex, inputStream, length);
    }

    public void setClob(int parameterIndex, Clob x) throws SQLException {
        ps.setClob(parameterIndex, x);
    }

    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        ps.setClob(parameterIndex, reader, length);
    }

    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        ps.setClob(parameterIndex, reader);
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        return ps.getMetaData();
    }

    public ParameterMetaData getParameterMetaData() throws SQLException {
        return ps.getParameterMetaData();
    }

    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        ps.setRowId(parameterIndex, x);
    }

    public void setNString(int parameterIndex, String value) throws SQLException {
        ps.setNString(parameterIndex, value);
    }

    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
        ps.setNCharacterStream(parameterIndex, value);
    }

    public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
        ps.setNCharacterStream(parameterIndex, value, length);
    }

    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        ps.setNClob(parameterIndex, reader, length);
    }

    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        ps.setNClob(parameterIndex, reader);
    }

    public void setNClob(int parameterIndex, NClob value) throws SQLException {
        ps.setNClob(parameterIndex, value);
    }

    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
        ps.setSQLXML(parameterIndex, xmlObject);
    }

    /**
     * Like executeUpdate, but the count is a long, for updates past Integer.MAX_VALUE rows.
     */
    public long executeLargeUpdate() throws SQLException {
        return ps.executeLargeUpdate();
    }

    /**
     * Forms that take SQL text pass that text to the wrapped statement, and their results are not
     * wrapped.
     */
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
        return ps.execute(sql, autoGeneratedKeys);
    }

    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
        return ps.execute(sql, columnIndexes);
    }

    public boolean execute(String sql, String[] columnNames) throws SQLException {
        return ps.execute(sql, columnNames);
    }

    public boolean execute(String sql) throws SQLException {
        return ps.execute(sql);
    }

    /**
     * Closes the wrapped statement; under JDBC that also closes its current result set, whether or
     * not it was handed out wrapped.
     */
    public void close() throws SQLException {
        ps.close();
    }

    public void cancel() throws SQLException {
        ps.cancel();
    }

    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
        return ps.executeUpdate(sql, autoGeneratedKeys);
    }

    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
        return ps.executeUpdate(sql, columnIndexes);
    }

    public int executeUpdate(String sql) throws SQLException {
        return ps.executeUpdate(sql);
    }

    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
        return ps.executeUpdate(sql, columnNames);
    }

    public void addBatch(String sql) throws SQLException {
        ps.addBatch(sql);
    }

    public long executeLargeUpdate(String sql) throws SQLException {
        return ps.executeLargeUpdate(sql);
    }

    public long executeLargeUpdate(String sql, String[] columnNames) throws SQLException {
        return ps.executeLargeUpdate(sql, columnNames);
    }

    public long executeLargeUpdate(String sql, int[] columnIndexes) throws SQLException {
        return ps.executeLargeUpdate(sql, columnIndexes);
    }

    public long executeLargeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
        return ps.executeLargeUpdate(sql, autoGeneratedKeys);
    }

    public int getMaxFieldSize() throws SQLException {
        return ps.getMaxFieldSize();
    }

    public void setMaxFieldSize(int max) throws SQLException {
        ps.setMaxFieldSize(max);
    }

    public int getMaxRows() throws SQLException {
        return ps.getMaxRows();
    }

    /**
     * Zero means no row limit in JDBC; the value is passed unchanged.
     */
    public void setMaxRows(int max) throws SQLException {
        ps.setMaxRows(max);
    }

    public void setEscapeProcessing(boolean enable) throws SQLException {
        ps.setEscapeProcessing(enable);
    }

    public int getQueryTimeout() throws SQLException {
        return ps.getQueryTimeout();
    }

    /**
     * Seconds, passed unchanged; in JDBC zero means no timeout.
     */
    public void setQueryTimeout(int seconds) throws SQLException {
        ps.setQueryTimeout(seconds);
    }

    public SQLWarning getWarnings() throws SQLException {
        return ps.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        ps.clearWarnings();
    }

    public void setCursorName(String name) throws SQLException {
        ps.setCursorName(name);
    }

    /**
     * Returns the driver's current ResultSet without IWResultSet wrapping, even when it came from
     * execute().
     */
    public ResultSet getResultSet() throws SQLException {
        return ps.getResultSet();
    }

    public int getUpdateCount() throws SQLException {
        return ps.getUpdateCount();
    }

    /**
     * current is one of Statement's CLOSE_CURRENT_RESULT, KEEP_CURRENT_RESULT or CLOSE_ALL_RESULTS
     * constants, passed unchanged.
     */
    public boolean getMoreResults(int current) throws SQLException {
        return ps.getMoreResults(current);
    }

    public boolean getMoreResults() throws SQLException {
        return ps.getMoreResults();
    }

    public void setFetchDirection(int direction) throws SQLException {
        ps.setFetchDirection(direction);
    }

    public int getFetchDirection() throws SQLException {
        return ps.getFetchDirection();
    }

    /**
     * A hint to the driver; in JDBC zero leaves the choice to the driver.
     */
    public void setFetchSize(int rows) throws SQLException {
        ps.setFetchSize(rows);
    }

    public int getFetchSize() throws SQLException {
        return ps.getFetchSize();
    }

    public int getResultSetConcurrency() throws SQLException {
        return ps.getResultSetConcurrency();
    }

    public int getResultSetType() throws SQLException {
        return ps.getResultSetType();
    }

    public void clearBatch() throws SQLException {
        ps.clearBatch();
    }

    /**
     * Runs the commands added with addBatch; the array holds one update count per batched command,
     * as the driver reports it.
     */
    public int[] executeBatch() throws SQLException {
        return ps.executeBatch();
    }

    /**
     * Reports the wrapped statement's connection, since the constructor keeps none of its own.
     */
    public Connection getConnection() throws SQLException {
        return ps.getConnection();
    }

    /**
     * Generated keys come back as the driver's ResultSet, not wrapped.
     */
    public ResultSet getGeneratedKeys() throws SQLException {
        return ps.getGeneratedKeys();
    }

    public int getResultSetHoldability() throws SQLException {
        return ps.getResultSetHoldability();
    }

    /**
     * True once close above, or the driver, has closed the wrapped statement.
     */
    public boolean isClosed() throws SQLException {
        return ps.isClosed();
    }

    public void setPoolable(boolean poolable) throws SQLException {
        ps.setPoolable(poolable);
    }

    public boolean isPoolable() throws SQLException {
        return ps.isPoolable();
    }

    public void closeOnCompletion() throws SQLException {
        ps.closeOnCompletion();
    }

    public boolean isCloseOnCompletion() throws SQLException {
        return ps.isCloseOnCompletion();
    }

    /**
     * Long form of getUpdateCount; in JDBC it is -1 when the current result is a ResultSet or no
     * results remain.
     */
    public long getLargeUpdateCount() throws SQLException {
        return ps.getLargeUpdateCount();
    }

    public void setLargeMaxRows(long max) throws SQLException {
        ps.setLargeMaxRows(max);
    }

    public long getLargeMaxRows() throws SQLException {
        return ps.getLargeMaxRows();
    }

    public long[] executeLargeBatch() throws SQLException {
        return ps.executeLargeBatch();
    }

    /**
     * The quoting and identifier helpers are forwarded too, so quoting follows the wrapped
     * statement's rules.
     */
    public String enquoteLiteral(String val) throws SQLException {
        return ps.enquoteLiteral(val);
    }

    public String enquoteIdentifier(String identifier, boolean alwaysQuote) throws SQLException {
        return ps.enquoteIdentifier(identifier, alwaysQuote);
    }

    public boolean isSimpleIdentifier(String identifier) throws SQLException {
        return ps.isSimpleIdentifier(identifier);
    }

    public String enquoteNCharLiteral(String val) throws SQLException {
        return ps.enquoteNCharLiteral(val);
    }

    /**
     * Answered by the wrapped statement alone, so the result depends on what the driver's
     * statement wraps, not on this class.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return ps.unwrap(iface);
    }

    /**
     * Likewise answered for the wrapped statement only.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return ps.isWrapperFor(iface);
    }
}
