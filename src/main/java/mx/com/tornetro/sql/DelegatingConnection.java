package mx.com.tornetro.sql;

import java.sql.Connection;

/**
 * Hands every Connection member on to the connection it wraps; the wrapping connections of the
 * project extend it and change only the members they need.
 */
public class DelegatingConnection implements Connection {
    protected Connection con;

    public DelegatingConnection(Connection con) {
        this.con = con;
    }

    public void close() throws java.sql.SQLException {
        con.close();
    }

    public void abort(java.util.concurrent.Executor p0) throws java.sql.SQLException {
        con.abort(p0);
    }

    public void clearWarnings() throws java.sql.SQLException {
        con.clearWarnings();
    }

    public void commit() throws java.sql.SQLException {
        con.commit();
    }

    public java.sql.Array createArrayOf(java.lang.String p0, java.lang.Object[] p1) throws java.sql.SQLException {
        return con.createArrayOf(p0, p1);
    }

    public java.sql.Blob createBlob() throws java.sql.SQLException {
        return con.createBlob();
    }

    public java.sql.Clob createClob() throws java.sql.SQLException {
        return con.createClob();
    }

    public java.sql.NClob createNClob() throws java.sql.SQLException {
        return con.createNClob();
    }

    public java.sql.SQLXML createSQLXML() throws java.sql.SQLException {
        return con.createSQLXML();
    }

    public java.sql.Statement createStatement() throws java.sql.SQLException {
        return con.createStatement();
    }

    public java.sql.Statement createStatement(int p0, int p1) throws java.sql.SQLException {
        return con.createStatement(p0, p1);
    }

    public java.sql.Statement createStatement(int p0, int p1, int p2) throws java.sql.SQLException {
        return con.createStatement(p0, p1, p2);
    }

    public java.sql.Struct createStruct(java.lang.String p0, java.lang.Object[] p1) throws java.sql.SQLException {
        return con.createStruct(p0, p1);
    }

    public boolean getAutoCommit() throws java.sql.SQLException {
        return con.getAutoCommit();
    }

    public java.lang.String getCatalog() throws java.sql.SQLException {
        return con.getCatalog();
    }

    public java.lang.String getClientInfo(java.lang.String p0) throws java.sql.SQLException {
        return con.getClientInfo(p0);
    }

    public java.util.Properties getClientInfo() throws java.sql.SQLException {
        return con.getClientInfo();
    }

    public int getHoldability() throws java.sql.SQLException {
        return con.getHoldability();
    }

    public java.sql.DatabaseMetaData getMetaData() throws java.sql.SQLException {
        return con.getMetaData();
    }

    public int getNetworkTimeout() throws java.sql.SQLException {
        return con.getNetworkTimeout();
    }

    public java.lang.String getSchema() throws java.sql.SQLException {
        return con.getSchema();
    }

    public int getTransactionIsolation() throws java.sql.SQLException {
        return con.getTransactionIsolation();
    }

    public java.util.Map<java.lang.String, java.lang.Class<?>> getTypeMap() throws java.sql.SQLException {
        return con.getTypeMap();
    }

    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
        return con.getWarnings();
    }

    public boolean isClosed() throws java.sql.SQLException {
        return con.isClosed();
    }

    public boolean isReadOnly() throws java.sql.SQLException {
        return con.isReadOnly();
    }

    public boolean isValid(int p0) throws java.sql.SQLException {
        return con.isValid(p0);
    }

    public boolean isWrapperFor(java.lang.Class<?> p0) throws java.sql.SQLException {
        return con.isWrapperFor(p0);
    }

    public java.lang.String nativeSQL(java.lang.String p0) throws java.sql.SQLException {
        return con.nativeSQL(p0);
    }

    public java.sql.CallableStatement prepareCall(java.lang.String p0) throws java.sql.SQLException {
        return con.prepareCall(p0);
    }

    public java.sql.CallableStatement prepareCall(java.lang.String p0, int p1, int p2) throws java.sql.SQLException {
        return con.prepareCall(p0, p1, p2);
    }

    public java.sql.CallableStatement prepareCall(java.lang.String p0, int p1, int p2, int p3) throws java.sql.SQLException {
        return con.prepareCall(p0, p1, p2, p3);
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String p0) throws java.sql.SQLException {
        return con.prepareStatement(p0);
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String p0, int p1) throws java.sql.SQLException {
        return con.prepareStatement(p0, p1);
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String p0, int p1, int p2) throws java.sql.SQLException {
        return con.prepareStatement(p0, p1, p2);
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String p0, int p1, int p2, int p3) throws java.sql.SQLException {
        return con.prepareStatement(p0, p1, p2, p3);
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String p0, int[] p1) throws java.sql.SQLException {
        return con.prepareStatement(p0, p1);
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
        return con.prepareStatement(p0, p1);
    }

    public void releaseSavepoint(java.sql.Savepoint p0) throws java.sql.SQLException {
        con.releaseSavepoint(p0);
    }

    public void rollback() throws java.sql.SQLException {
        con.rollback();
    }

    public void rollback(java.sql.Savepoint p0) throws java.sql.SQLException {
        con.rollback(p0);
    }

    public void setAutoCommit(boolean p0) throws java.sql.SQLException {
        con.setAutoCommit(p0);
    }

    public void setCatalog(java.lang.String p0) throws java.sql.SQLException {
        con.setCatalog(p0);
    }

    public void setClientInfo(java.lang.String p0, java.lang.String p1) throws java.sql.SQLClientInfoException {
        con.setClientInfo(p0, p1);
    }

    public void setClientInfo(java.util.Properties p0) throws java.sql.SQLClientInfoException {
        con.setClientInfo(p0);
    }

    public void setHoldability(int p0) throws java.sql.SQLException {
        con.setHoldability(p0);
    }

    public void setNetworkTimeout(java.util.concurrent.Executor p0, int p1) throws java.sql.SQLException {
        con.setNetworkTimeout(p0, p1);
    }

    public void setReadOnly(boolean p0) throws java.sql.SQLException {
        con.setReadOnly(p0);
    }

    public java.sql.Savepoint setSavepoint() throws java.sql.SQLException {
        return con.setSavepoint();
    }

    public java.sql.Savepoint setSavepoint(java.lang.String p0) throws java.sql.SQLException {
        return con.setSavepoint(p0);
    }

    public void setSchema(java.lang.String p0) throws java.sql.SQLException {
        con.setSchema(p0);
    }

    public void setTransactionIsolation(int p0) throws java.sql.SQLException {
        con.setTransactionIsolation(p0);
    }

    public void setTypeMap(java.util.Map<java.lang.String, java.lang.Class<?>> p0) throws java.sql.SQLException {
        con.setTypeMap(p0);
    }

    public <T> T unwrap(java.lang.Class<T> p0) throws java.sql.SQLException {
        return con.unwrap(p0);
    }
}
