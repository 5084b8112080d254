/*
 * Opens a JDBC connection from the driver, url, user and pass system properties, with PostgreSQL
 * defaults. It runs one query through IWPreparedStatement and prints a running number for each row
 * read. It then closes the result set, statement and connection in that order.
 */
package mx.com.tornetro.sql.test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import mx.com.tornetro.sql.IWPreparedStatement;

public class IWPreparedStatementTest {
    public IWPreparedStatementTest() throws Exception {
        // Loading the driver class first lets it register with DriverManager before getConnection
        // looks for a driver.
        Class.forName(System.getProperty("driver", "org.postgresql.Driver"));
        Connection con = DriverManager.getConnection(System.getProperty("url", "jdbc:postgresql://10.1.1.9/Tramoya"),
            System.getProperty("user", "admin"), System.getProperty("pass", "<password>"));
        IWPreparedStatement stmt = new IWPreparedStatement(con,"select * from configuracion");
        ResultSet rs = stmt.executeQuery();
        int rowCount = 0;
        while(rs.next()) {
            System.out.println(++rowCount);
        }
        rs.close();
        stmt.close();
        con.close();
    }
    public static void main(String [] args) throws Exception {
        new IWPreparedStatementTest();
    }
}
