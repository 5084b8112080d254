/*
 * Opens a real connection from the parsed driver, URL and properties and records each statement it
 * creates in order. reconnect replaces the real connection, restores the remembered auto-commit
 * setting and has every recorded statement rebuild its delegate on the new one. commit and
 * rollback make every recorded statement forget its updates, and close empties the list before
 * closing the real connection.
 */
package mx.com.tornetro.sql.reliable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mx.com.tornetro.sql.DelegatingConnection;
import mx.com.tornetro.util.LogManager;
import mx.com.tornetro.util.Throwable2String;

/**
 * Connection over realDriver.connect(realUrl, realInfo). Its statements are ReliableStatements;
 * when one of them meets a lost connection, reconnect opens a new real connection and every open
 * statement recreates its delegate on it.
 */
public class ReliableConnection extends DelegatingConnection {
    /**
     * Its realDriver, realUrl and realInfo are read both here and on every reconnect.
     */
    protected ParsedInfo info;
    /**
     * The auto-commit that reconnect restores on the new connection.
     */
    protected boolean autoCommit;
    /**
     * The open ReliableStatements, in creation order.
     */
    protected List statements = new ArrayList();

    public ReliableConnection(ParsedInfo info) throws SQLException {
      super(info.realDriver.connect(info.realUrl, info.realInfo));
      this.info = info;
      // Read from the new connection so reconnect has a value to restore even if setAutoCommit is
      // never called.
      autoCommit = con.getAutoCommit();
    }

    /**
     * A failing close of the old connection is only logged, so a new one is still opened; a
     * failing connect or setAutoCommit throws before any statement is rebuilt.
     */
    protected void reconnect() throws SQLException {
      LogManager.getInstance().log("reconectando ReliableConnection...");
      try {
        con.close();
      }
      catch(SQLException ex) {
        LogManager.getInstance().log(new StringBuffer("SQLException en ReliableConnection.close: ").append(Throwable2String.throwable2String(ex)).toString());
      }
      con = info.realDriver.connect(info.realUrl, info.realInfo);
      // Restored before the statements are rebuilt, so they run under the same commit mode as
      // before.
      con.setAutoCommit(autoCommit);
      for(Iterator i = statements.iterator(); i.hasNext(); ) {
        ((ReliableStatement)i.next()).recreateDelegate(con);
      }
    }

    protected Statement add(ReliableStatement st) {
      statements.add(st);
      return st;
    }

    public Statement createStatement() throws SQLException {
      return add(new ReliableStatement(con.createStatement(), this, false));
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
      return add(new ReliableStatement(con.createStatement(resultSetType, resultSetConcurrency), this, true));
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
      return add(new ReliableStatement(con.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability), this, true));
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
      return (PreparedStatement)add(new ReliablePreparedStatement(con.prepareStatement(sql), this, false, sql));
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
      return (PreparedStatement)add(new ReliablePreparedStatement(con.prepareStatement(sql, resultSetType, resultSetConcurrency), this, true, sql));
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
      return (PreparedStatement)add(new ReliablePreparedStatement(con.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability), this, true, sql));
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException {
      con.setAutoCommit(autoCommit);
      // Stored only after con accepts it, so a rejected value never becomes what reconnect
      // restores.
      this.autoCommit = autoCommit;
    }

    public boolean getAutoCommit() throws SQLException {
      // Answers from the field, without asking con.
      return autoCommit;
    }

    /**
     * A reconnect after commit or rollback replays none of the updates run before it.
     */
    public void commit() throws SQLException {
      try {
        con.commit();
      }
      finally {
        // In finally, so statements forget their updates even when the commit throws.
        forgetUpdates();
      }
    }

    public void rollback() throws SQLException {
      try {
        con.rollback();
      }
      finally {
        forgetUpdates();
      }
    }

    protected void forgetUpdates() {
      for(Iterator i = statements.iterator(); i.hasNext(); ) {
        ((ReliableStatement)i.next()).forgetUpdates();
      }
    }

    public void close() throws SQLException {
      // Cleared first, so the list is empty even if closing the real connection throws.
      statements.clear();
      con.close();
    }
}
