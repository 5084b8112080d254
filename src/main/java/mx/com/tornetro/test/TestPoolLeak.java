/*
 * Drives repeated database work to watch connection handling and memory. informix opens a plain
 * JDBC connection, reuses it for 100 runs of a parameterised select, then closes it and opens
 * another, printing the counter and free heap at each reconnect, until an error ends it. pooled
 * opens one connection through a pooling URL that wraps the target driver and URL, runs a count
 * query and closes the connection in finally. Connection settings come from system properties with
 * defaults.
 */
package mx.com.tornetro.test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class TestPoolLeak {

  // -Ddriver -Durl -Duser -Dpass, as test.TestConnection reads them.
  static String driver() { return System.getProperty("driver", "com.informix.jdbc.IfxDriver"); }
  static String url() { return System.getProperty("url", "jdbc:informix-sqli://dbhost.example:1525/sio_iw3:informixserver=desarrollo"); }
  static String user() { return System.getProperty("user", "informix"); }
  static String pass() { return System.getProperty("pass", "password"); }

  public static void pooled(boolean conPrint) throws Exception {
    Class.forName("mx.com.tornetro.sql.pool.PooledDriver");
    Connection con = null;
    try {
      // The pooling URL is a prefix, then the target driver class, then the target URL, joined by
      // colons.
      con = DriverManager.getConnection("iw:pool:5.60:"+driver()+":"+url(), user(), pass());
      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery("select count(*) from transaction");
      while (rs.next()) {
        if (conPrint) {
          System.out.print(" cuenta = "+rs.getInt(1));
        }
      }
      if (conPrint) {
        System.out.println("");
      }
      stmt.close();
      rs.close();
    }
    finally {
      if (con!=null) {
        con.close();
      }
    }
  }

  public static void informix(boolean conPrint) throws Exception {
    Class.forName(driver());
    Connection con = null;
    try {
      // The loop has no exit condition; only a thrown error ends it, which the Throwable handler
      // prints before finally closes the last connection.
      for (int n=0; true; ) {
        // n++ tests the old value: n=0 opens the first connection and prints 1, and n=100
        // reconnects and prints 101, so each connection serves 100 statements.
        if (n++%100==0) {
          if (con!=null) {
            con.close();
          }
          con = DriverManager.getConnection(url(), user(), pass());
          System.out.println(n+"-->"+Runtime.getRuntime().freeMemory());
        }
        // Each pass prepares and closes its own statement and result set; only the connection is
        // carried between passes.
        PreparedStatement stmt = con.prepareStatement("select * from transaction where tran_uuid=?");
        stmt.setString(1, "xxxx");
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
          if (conPrint) {
            System.out.print(" cuenta = "+rs.getInt(1));
          }
        }
        if (conPrint) {
          System.out.print("  ");
        }
        rs.close();
        stmt.close();
      }
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    } finally {
      if (con!=null) {
        con.close();
      }
    }
  }

  public static void main(String[] args) throws Exception {
    // n is 1 here, so 1%100 is not 0 and informix runs without printing rows.
    int n = 0;
    n++;
    TestPoolLeak.informix(n%100==0);
  }
}
