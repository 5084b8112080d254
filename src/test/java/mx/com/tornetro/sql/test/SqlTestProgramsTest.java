/*
 * Runs two sample programs from their main methods and checks their printed lines. mainOutput
 * calls main by reflection while Stdout captures System.out. The row-count test first makes sure
 * the configuracion table has at least one row and passes connection settings through system
 * properties, which it clears afterwards.
 */
package mx.com.tornetro.sql.test;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import mx.com.tornetro.sql.FilterTest;
import mx.com.tornetro.test.Stdout;

import org.junit.Test;

/** IWPreparedStatementTest counts the rows of configuracion, with url/user/pass as settings; IWJDBCTest's inner class. */
public class SqlTestProgramsTest {

  /**
   * The trim and the split on whitespace before each newline drop trailing spaces and empty ends,
   * so the array holds the printed lines.
   */
  static String[] mainOutput(String program) throws Exception {
    return Stdout.of(() -> Class.forName(program).getMethod("main", String[].class).invoke(null, (Object) new String[0]))
        .trim().split("\\s*\\n");
  }

  @Test
  public void countsConfiguracionRows() throws Exception {
    Connection con = FilterTest.connect();
    con.createStatement().execute("create table if not exists configuracion (clave varchar(64) primary key, valor varchar(256))");
    // The insert does nothing on conflict, so reruns keep a single sql_test row while still
    // guaranteeing a count of at least 1.
    con.createStatement().execute("insert into configuracion values ('sql_test','1') on conflict do nothing");
    ResultSet rs = con.createStatement().executeQuery("select count(*) from configuracion");
    rs.next();
    int rows = rs.getInt(1);
    con.close();
    System.setProperty("url", "jdbc:postgresql://127.0.0.1:5432/test");
    System.setProperty("user", "postgres");
    System.setProperty("pass", "");
    try {
      String[] lines = mainOutput("mx.com.tornetro.sql.test.IWPreparedStatementTest");
      // Expects one printed line per row, with the count itself on the last line.
      assertEquals(rows, lines.length);
      assertEquals(String.valueOf(rows), lines[lines.length - 1]);
    } finally {
      // Clearing the properties stops them from leaking into other tests in the same JVM.
      System.clearProperty("url");
      System.clearProperty("user");
      System.clearProperty("pass");
    }
  }

  @Test
  public void innerClassReadsOuterField() throws Exception {
    String[] lines = mainOutput("mx.com.tornetro.sql.test.IWJDBCTest");
    assertEquals("ana ramirez", lines[lines.length - 1]);
  }
}
