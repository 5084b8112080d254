/*
 * Lists every PERSON row, each loaded into a PERSONTransport by TransportHelper.init. It then
 * updates one record through TransportHelper.update, waits five seconds and lists again so both
 * listings can be compared on the console. One connection serves every step and is closed at the
 * end.
 */
package mx.com.tornetro.test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import mx.com.tornetro.transport.TransportHelper;

public class TestTransport {

  private static void lista(Connection con) throws Exception {
    String q = "select * from PERSON";
    PreparedStatement ps = con.prepareStatement(q);
    ResultSet rs = ps.executeQuery();
    while (rs.next()) {
      PERSONTransport t = new PERSONTransport();
      // A new transport object is filled for each row, so each printed line reflects only that
      // row.
      TransportHelper.init(t, rs);
      System.out.println(t);
    }
    rs.close();
    ps.close();
  }

  public static void main(String[] args) throws Exception {
    // Settings as in TestConnection: -Ddriver -Durl -Duser -Dpass, defaults as before.
    Class.forName(System.getProperty("driver", "COM.ibm.db2.jdbc.net.DB2Driver"));
    Connection con = DriverManager.getConnection(System.getProperty("url", "jdbc:db2://10.1.1.8:6789/PRUEBAFG"),
      System.getProperty("user", "administrator"), System.getProperty("pass", "password"));
    System.out.println(con);

    lista(con);

    PERSONTransport t = new PERSONTransport();
    t.setID(new Integer(2));
    t.setFIRSTNAME(null);
    t.setLASTNAME("Ramos.");
    TransportHelper.update(t, con, true);

    // The pause separates the update from the second listing before it reads the table again.
    Thread.currentThread().sleep(5000);
    lista(con);

    con.close();
  }
}
