/*
 * Two standalone checks that connect to a database and print the login and nombre columns of
 * tbl_usuario. main goes through the reliable wrapper driver, and mainTest goes through the real
 * driver directly. Both read their settings from system properties with built-in defaults, print
 * any exception to standard output and close the connection in a finally block.
 */
package mx.com.tornetro.test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Properties;

public class ReliableDriverTest {

	/**
	 * Connects through the reliable wrapper driver. The iwreliable.* properties point it at the
	 * real driver and URL, Oracle unless the system properties of the same keys name another.
	 */
	public static void main(String[] args) {
		Properties p = new Properties();
		p.put("iwreliable.realDriverClassName", System.getProperty("iwreliable.realDriverClassName", "oracle.jdbc.driver.OracleDriver"));
		p.put("iwreliable.realURL", System.getProperty("iwreliable.realURL", "jdbc:oracle:thin:@203.0.113.66:1521:TESTDB"));
		p.put("iwreliable.discriminator", System.getProperty("iwreliable.discriminator", "mx.com.tornetro.sql.reliable.OracleConnectionResetByPeerDiscriminator"));
		// Unlike the other keys, the retry count is fixed at 3 and cannot be overridden by a
		// system property.
		p.put("iwreliable.maxTries", "3");
		p.put("user", System.getProperty("user", "quejanet"));
		p.put("password", System.getProperty("password", "<password>"));
		Connection con = null;
		try {
			// Loading the driver class lets it register with DriverManager, so this must come
			// before getConnection.
			Class.forName("mx.com.tornetro.sql.reliable.ReliableDriver");
			System.out.println("Antes del getConnection");
			// DriverManager picks the driver that accepts this URL; the database actually reached
			// comes from iwreliable.realURL in p.
			con = DriverManager.getConnection("iw:jdbc:ReliableDriver", p);
			System.out.println("Después del getConnection");
			if (con != null) {
				System.out.println("Logramos conectarnos al DBMS");
				Statement s = con.createStatement();
				String query = "SELECT login, nombre FROM tbl_usuario";
				ResultSet rs = s.executeQuery(query);
				System.out.println(query + "\n");
				while (rs.next()) {
					System.out.println(rs.getString(1) + "\t" + rs.getString(2));
				}
				rs.close();
				s.close();
			}
			else {
				System.out.println("NO logramos conectarnos al DBMS");	
			}
		}
		catch(Exception ex) {
			ex.printStackTrace(System.out);
		}
		finally {
			// con is still null if getConnection threw, so close is skipped; a failure while
			// closing is printed and not rethrown.
			if (con != null) {
				try { 
					con.close();				
				}
				catch(Exception ex) {
					ex.printStackTrace(System.out);
				}
			}		
		}
	}

	/**
	 * Runs the same query through the real driver directly, with no wrapper. main does not call
	 * it.
	 */
	public static void mainTest(String[] args) {
		Properties p = new Properties();
		p.put("user", System.getProperty("user", "quejanet"));
		p.put("password", System.getProperty("password", "<password>"));
		Connection con = null;
		try {
			// Same default driver class as main's iwreliable.realDriverClassName, so both paths
			// hit the same driver unless overridden.
			Class.forName(System.getProperty("iwreliable.realDriverClassName", "oracle.jdbc.driver.OracleDriver"));
			System.out.println("Antes del getConnection");
			// Lists the registered drivers to confirm that loading the driver class registered
			// one.
			Enumeration drivers = DriverManager.getDrivers();
			while (drivers.hasMoreElements()) {
				System.out.println("driver: " + drivers.nextElement());
			}
			// Same URL default as main, so with no system properties both methods query the same
			// database.
			con = DriverManager.getConnection(System.getProperty("iwreliable.realURL", "jdbc:oracle:thin:@203.0.113.66:1521:TESTDB"), p);
			System.out.println("Después del getConnection");
			if (con != null) {
				System.out.println("Logramos conectarnos al DBMS");
				Statement s = con.createStatement();
				String query = "SELECT login, nombre FROM tbl_usuario";
				ResultSet rs = s.executeQuery(query);
				System.out.println(query);
				while (rs.next()) {
					System.out.println(rs.getString(1) + "\t" + rs.getString(2));
				}
				rs.close();
				s.close();
			}
			else {
				System.out.println("NO logramos conectarnos al DBMS");	
			}
		}
		catch(Exception ex) {
			ex.printStackTrace(System.out);
		}
		finally {
			if (con != null) {
				try { 
					con.close();				
				}
				catch(Exception ex) {
					ex.printStackTrace(System.out);
				}
			}		
		}
	}

	
}
