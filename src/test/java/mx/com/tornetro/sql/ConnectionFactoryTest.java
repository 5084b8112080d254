/*
 * Points the JVM at an in-memory JNDI through system properties before the class runs, and clears
 * them afterwards. It then drives ConnectionFactory against a scratch PostgreSQL table. Rows are
 * counted and inserted through the factory, inside and outside a thread-bound transaction, and
 * log4j output is captured with an appender. The factory's private bundle is replaced by
 * reflection to force refused logins. The scratch tables are created over a plain driver
 * connection so that setup does not depend on the factory.
 */
package mx.com.tornetro.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.PropertyResourceBundle;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Direct mode from the bundle, thread-bound transactions, and MONITOR_SQL (set through JNDI) logging. */
public class ConnectionFactoryTest {

  /**
   * Flat key/value pairs: each even index is a property name and the next index is its value.
   */
  static final String[] JNDI = { "java.naming.factory.initial", "org.osjava.sj.SimpleJndiContextFactory",
    "org.osjava.sj.delimiter", "/", "org.osjava.sj.space", "java:comp/env", "org.osjava.sj.jndi.shared", "true" };

  /** The in-memory JNDI of simple-jndi, read from src/test/resources/sqljndi; clear=true takes it off. */
  public static void useTestJndi(boolean clear) throws Exception {
    for (int i = 0; i < JNDI.length; i += 2) {
      if (clear) System.clearProperty(JNDI[i]); else System.setProperty(JNDI[i], JNDI[i + 1]);
    }
    // The root is resolved from the /sqljndi classpath resource, so that resource must be on the
    // test classpath.
    if (clear) System.clearProperty("org.osjava.sj.root");
    else System.setProperty("org.osjava.sj.root", new File(ConnectionFactoryTest.class.getResource("/sqljndi").toURI()).getPath());
  }

  @BeforeClass
  public static void setUp() throws Exception {
    useTestJndi(false);
    Connection con = FilterTest.connect();
    // Dropping first lets a rerun start from an empty table.
    con.createStatement().execute("drop table if exists sql_cf_t");
    con.createStatement().execute("create table sql_cf_t (id int)");
    con.close();
  }

  @AfterClass
  public static void tearDown() throws Exception {
    useTestJndi(true);
  }

  /**
   * Connections are handed back with ConnectionFactory.close rather than con.close. During a
   * transaction, the commit that follows still needs the thread's connection after these helpers
   * finish.
   */
  static int count() throws Exception {
    Connection con = ConnectionFactory.getConnection();
    ResultSet rs = con.createStatement().executeQuery("select count(*) from sql_cf_t");
    rs.next();
    int n = rs.getInt(1);
    ConnectionFactory.close(con);
    return n;
  }

  static void insert(int id) throws Exception {
    Connection con = ConnectionFactory.getConnection();
    IWPreparedStatement stmnt = new IWPreparedStatement(con, "insert into sql_cf_t values (?)");
    stmnt.setIWInteger(1, Integer.valueOf(id));
    stmnt.executeUpdate();
    stmnt.close();
    ConnectionFactory.close(con);
  }

  @Test
  public void commitKeepsAndRollbackDropsTheWork() throws Exception {
    int before = count();
    ConnectionFactory.beginTransaction();
    // While a transaction is open, every getConnection on this thread returns the same connection,
    // so both inserts share its work.
    assertSame(ConnectionFactory.getConnection(), ConnectionFactory.getConnection());
    insert(1);
    insert(2);
    ConnectionFactory.commitTransaction();
    assertEquals(before + 2, count());

    ConnectionFactory.beginTransaction();
    insert(3);
    ConnectionFactory.rollbackTransaction();
    // The rolled-back row 3 is gone, so the count stays at before + 2.
    assertEquals(before + 2, count());
  }

  @Test
  public void monitoredStatementsAreLogged() throws Exception {
    final StringBuffer logged = new StringBuffer();
    AppenderSkeleton appender = new AppenderSkeleton() {
      protected void append(LoggingEvent event) { logged.append(event.getRenderedMessage()).append('\n'); }
      public void close() { }
      public boolean requiresLayout() { return false; }
    };
    Logger.getLogger(ConnectionFactory.class).addAppender(appender);
    try {
      insert(7);
    } finally {
      Logger.getLogger(ConnectionFactory.class).removeAppender(appender);
    }
    // The logged line carries the time in ms, the SQL text and the bound parameters in brackets,
    // here [7].
    assertTrue(logged.toString(), logged.toString().contains(" ms :insert into sql_cf_t values (?) [7]"));
  }

  @Test
  public void monitoredCallsThrowTheDriversSQLException() throws Exception {
    Connection con = ConnectionFactory.getConnection();
    try {
      try {
        // The driver refuses commit while auto-commit is on. The test needs that refusal to come
        // out as an SQLException through the factory's connection.
        con.commit(); // auto-commit is on
        fail();
      } catch (SQLException e) {
      }
      PreparedStatement ps = con.prepareStatement("select 1");
      try {
        // "select 1" has no parameters, so index 2 is out of range and the driver throws.
        ps.setInt(2, 1);
        fail();
      } catch (SQLException e) {
      }
    } finally {
      ConnectionFactory.close(con);
    }
  }

  @Test
  public void refusedDirectLoginIsAnSQLException() throws Exception {
    // Replaces the private static bundle "rb" with one that logs in directly as a user the server
    // refuses. The finally block puts the original back for the other tests.
    Field rb = ConnectionFactory.class.getDeclaredField("rb");
    rb.setAccessible(true);
    Object shipped = rb.get(null);
    String url = "jdbc:postgresql://127.0.0.1:5432/test";
    // EXTRA holds driver, URL, user and password separated by "|", and beginTransaction("EXTRA")
    // names it. Both the default path and the named path must fail with SQLException.
    rb.set(null, new PropertyResourceBundle(new StringReader("USE_DIRECT=true\nDB_DRIVER=org.postgresql.Driver\nDB_URL=" + url
        + "\nDB_USER=sql_cf_nobody\nDB_PASSWORD=\nEXTRA=org.postgresql.Driver|" + url + "|sql_cf_nobody|x\n")));
    try {
      try {
        ConnectionFactory.getConnection();
        fail();
      } catch (SQLException e) {
      }
      try {
        ConnectionFactory.beginTransaction("EXTRA");
        fail();
      } catch (SQLException e) {
      }
    } finally {
      rb.set(null, shipped);
    }
  }

  @Test
  public void failedCommitStillCloses() throws Exception {
    Connection con = FilterTest.connect();
    con.createStatement().execute("drop table if exists sql_cf_u");
    // A deferred unique constraint lets the duplicate insert succeed and fail only at commit. That
    // makes the commit done by ConnectionFactory.close throw.
    con.createStatement().execute("create table sql_cf_u (id int unique deferrable initially deferred)");
    con.close();
    con = ConnectionFactory.getConnection();
    con.setAutoCommit(false);
    con.createStatement().execute("insert into sql_cf_u values (1), (1)");
    try {
      ConnectionFactory.close(con);
      fail();
    } catch (SQLException e) {
    }
    // The connection must be closed even though the commit inside close failed.
    assertTrue(con.isClosed());
  }
}
