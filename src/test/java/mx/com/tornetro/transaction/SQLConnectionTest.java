/*
 * Builds transaction managers from XML with XMLObjectFactory: a direct PostgreSQL SQLConnection,
 * and a JNDISQLConnection through the test JNDI setup. Both go through the same commit, rollback
 * and close sequence. Configuration without a URL or a data source must be refused at build time.
 */
package mx.com.tornetro.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;

import mx.com.tornetro.exception.ConfigurationException;
import mx.com.tornetro.sql.ConnectionFactoryTest;
import mx.com.tornetro.xml.XMLObjectFactory;
import mx.com.tornetro.xml.XMLString;

import org.junit.Test;
import org.w3c.dom.Element;

/** SQLConnection and JNDISQLConnection built by XMLObjectFactory, then commit, rollback and close. */
public class SQLConnectionTest {

  /**
   * The first child of the parsed document is the object element that the factory turns into a
   * manager.
   */
  static TransactionObjectManager create(String xml) throws Exception {
    return (TransactionObjectManager) XMLObjectFactory.createObject(
        (Element) new XMLString(xml).getDocument().getFirstChild());
  }

  static int rows(Connection con) throws Exception {
    ResultSet rs = con.createStatement().executeQuery("select count(*) from sql_tx_t");
    rs.next();
    return rs.getInt(1);
  }

  static void commitRollbackClose(TransactionObjectManager tom) throws Exception {
    Connection con = (Connection) tom.getObject();
    // While open, the manager returns the same connection on each call.
    assertSame(con, tom.getObject());
    con.createStatement().execute("drop table if exists sql_tx_t");
    con.createStatement().execute("create table sql_tx_t (id int)");
    // Autocommit off makes the manager's commit and rollback decide which inserts persist.
    con.setAutoCommit(false);
    con.createStatement().execute("insert into sql_tx_t values (1)");
    tom.commit();
    con.createStatement().execute("insert into sql_tx_t values (2)");
    tom.rollback();
    // Row 1 was committed and row 2 rolled back, leaving a count of 1.
    assertEquals(1, rows(con));
    tom.close();
    Connection again = (Connection) tom.getObject();
    // After close, the next call opens a new connection.
    assertNotSame(con, again);
    // The committed row is visible on the new connection, which shows it reached the database.
    assertEquals(1, rows(again));
    tom.close();
  }

  @Test
  public void sqlConnectionFromXml() throws Exception {
    TransactionObjectManager tom = create("<object key=\"db\" class=\"mx.com.tornetro.transaction.SQLConnection\">"
        + "<driver class=\"org.postgresql.Driver\"/><url value=\"jdbc:postgresql://127.0.0.1:5432/test\"/>"
        + "<params><user value=\"postgres\"/></params></object>");
    assertEquals("db", tom.getKey());
    commitRollbackClose(tom);
  }

  @Test
  public void jndiSqlConnectionFromXml() throws Exception {
    // Switched off for this test and restored in finally so that other tests get the usual JNDI
    // setup back.
    ConnectionFactoryTest.useTestJndi(false);
    try {
      TransactionObjectManager tom = create("<object key=\"ds\" class=\"mx.com.tornetro.transaction.JNDISQLConnection\">"
          + "<data.source name=\"java:comp/env/jdbc/sqlds\"/></object>");
      assertEquals("ds", tom.getKey());
      commitRollbackClose(tom);
    } finally {
      ConnectionFactoryTest.useTestJndi(true);
    }
  }

  @Test
  public void missingUrlOrDataSourceIsAConfigurationError() throws Exception {
    // The first element has a driver but no url; the second has no data.source.
    String[] bad = {
      "<object key=\"db\" class=\"mx.com.tornetro.transaction.SQLConnection\"><driver class=\"org.postgresql.Driver\"/></object>",
      "<object key=\"ds\" class=\"mx.com.tornetro.transaction.JNDISQLConnection\"/>" };
    for (int i = 0; i < bad.length; i++) {
      try {
        create(bad[i]);
        // Reaching this line means create accepted the bad element, and the message names it.
        fail(bad[i]);
      } catch (ConfigurationException expected) {
      }
    }
  }
}
