/*
 * Manual test harness that opens JDBC connections through the project's pooled and reliable
 * drivers, runs a query or an update, prints the results to standard output and closes the
 * connection. The go methods put the driver settings into the URL itself. go3 instead passes
 * iwreliable.* properties to the reliable driver. main passes iwpool.* properties and takes two
 * connections in a row, closing the first before asking for the second. printHashtables dumps the
 * pooled driver's locals table between steps, so its contents can be compared before and after
 * each connection is taken or closed.
 */
package mx.com.tornetro.sql.pool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;

import mx.com.tornetro.sql.AutoCommitFalse_And_CommitInClose_Connection;

import org.apache.log4j.BasicConfigurator;

public class Tester {
    public void printHashtables( ) {
        System.out.println("----------------------------------------------------");
        // Reads PooledDriver's static locals table directly; String.valueOf prints "null" if the
        // table has not been set.
        Hashtable locals = PooledDriver.locals;
        System.out.println(String.valueOf(locals));
        System.out.println("----------------------------------------------------");
    }

    public void go5( ) throws Exception {
        Connection con = null ;

        // Four passes each open, use and close a connection; the sleep runs before the third pass
        // (pass 2), leaving a 4000 ms gap between the second and third requests.
        for (int pass=0 ; pass<4 ; pass++) {
        try {
            if(pass==2) Thread.sleep(4000);
            System.out.println("------------------------------------>>>>>>>>>>>>>>>>>");

            // After the iw:pool: prefix, the URL carries a numeric token, the real driver class
            // name and the real JDBC URL, joined by colons; how these parts are split is up to
            // whichever registered driver accepts the URL.
            con=DriverManager.getConnection("iw:pool:1.2:" +
                    "oracle.jdbc.driver.OracleDriver:" +
                    "jdbc:oracle:thin:@203.0.113.34:1521:suc",
                    "suc","<password>");

            System.out.println("con2=" + con);
            printHashtables( );
            System.out.println("listo con la conexion 2");


            Statement st = con.createStatement( );
            String cmd = "select count(*) from tbl_pais";
            ResultSet	rs = st.executeQuery( cmd);
            while( rs.next( )) {
                // The column count is re-read from the metadata on each iteration; count(*) yields
                // one row with one column, so each pass prints a single value.
                for(int i=1; i <= rs.getMetaData( ).getColumnCount( ); i++) {
                    System.out.print(rs.getString(i));
                    System.out.print("    ");
                }
                System.out.println( );
            }
            rs.close( );
            st.close( );
        } finally {
            if( con!= null) {
                con.close( );
            }
        }
        }
    }

    /**
     * Does the same open, query, print and close sequence as one pass of go5, but against a
     * different real driver and URL token, printing every column of every row of usuario.
     */
    public void go2( ) throws Exception {
        Connection con = null ;

        try {
            con=DriverManager.getConnection("iw:pool:15.20:" +
                    "COM.ibm.db2.jdbc.net.DB2Driver:" +
                    "jdbc:db2://203.0.113.37:6789/gmi",
                    "admin","<password>");

            System.out.println("con2=" + con);
            printHashtables( );
            System.out.println("listo con la conexion 2");


            Statement st = con.createStatement( );
            String cmd = "select * from usuario";
            ResultSet	rs = st.executeQuery( cmd);
            while( rs.next( )) {
                for(int i=1; i <= rs.getMetaData( ).getColumnCount( ); i++) {
                    System.out.print(rs.getString(i));
                    System.out.print("    ");
                }
                System.out.println( );
            }
            rs.close( );
            st.close( );
        } finally {
            if( con!= null) {
                con.close( );
            }
        }
    }

    /**
     * Starts one background thread (the loop runs once) and returns at once. Exceptions inside the
     * thread are printed rather than thrown.
     */
    public void go( ) {
        printHashtables( );
        for(int jj= 0 ; jj < 1 ; jj ++) {
        Thread t = new Thread(new Runnable( ) {
            public void run( ) {
                Connection con = null ;

                try {
                    System.out.println("sacando conexion ");
        // Here iw: is followed directly by a number, without the pool: segment that go2 and go5
        // use.
        con =
                DriverManager.getConnection("iw:15:" +
                "COM.ibm.db2.jdbc.net.DB2Driver:" +
                "jdbc:db2://203.0.113.37:6789/gmi",
                "admin","<password>");

                    System.out.println("con1=" + con);
        printHashtables( );
                    System.out.println("listo con la conexion");


                    Statement st = con.createStatement( );
        String cmd = "select * from usuario";
                    ResultSet	    rs = st.executeQuery( cmd);
                    // Calls go2 while this thread's result set is still open, so two connections
                    // are held at the same time.
                    go2( );
        boolean first = true ;
        System.out.println( );
        System.out.println( );
        System.out.println("DATOS:");
        System.out.println( );
                    // Prints a header line of column names from the metadata before any rows are
                    // read.
                    for(int i=1; i <= rs.getMetaData( ).getColumnCount( ); i++) {
        System.out.print( rs.getMetaData( ).getColumnName(i));
        System.out.print("                                         ");
                    }
        System.out.println( );
                    while( rs.next( )) {
                        for(int i=1; i <= rs.getMetaData( ).getColumnCount( ); i++) {
        System.out.print( rs.getString(i));
        System.out.print("    ");
                        }
                        System.out.println( );
                    }
                    rs.close( );
                    st.close( );
                } catch (Exception ex) {
                    ex.printStackTrace( );
                } finally {
                    // Close errors are caught separately so they cannot escape run;
                    // printHashtables then shows the table after the connection has been released.
                    try {
                        if( con != null) con.close( );
                    } catch (Exception e) {
                        e.printStackTrace( );
                    }
                }
        printHashtables( );
            }
        });
        t.start( );
        }
    }

    /**
     * Each setting can be overridden by a system property of the same name, except
     * iwreliable.maxTries, which is fixed at "3". The resulting connection is wrapped before use.
     */
    public void go3( ) throws Exception {
    Connection con = null ;

    try {

        Properties p = new Properties( );
        p.setProperty("iwreliable.discriminator"
                ,System.getProperty("iwreliable.discriminator","mx.com.tornetro.sql.reliable.OracleConnectionResetByPeerDiscriminator"));
        p.setProperty("iwreliable.realDriverClassName"
                ,System.getProperty("iwreliable.realDriverClassName","oracle.jdbc.driver.OracleDriver"));
        p.setProperty("iwreliable.maxTries"
                ,"3");
        p.setProperty("iwreliable.realURL"
                ,System.getProperty("iwreliable.realURL","jdbc:oracle:thin:@203.0.113.34:1521:suc"));
        p.setProperty("user",System.getProperty("user","suc"));
        p.setProperty("password",System.getProperty("password","<password>"));
        Connection reliableCon = DriverManager.getConnection("iw:jdbc:ReliableDriver", p);
        // The wrapper is what gets closed in finally; reliableCon is never closed directly.
        con = new AutoCommitFalse_And_CommitInClose_Connection( reliableCon );

        System.out.println("con1=" + con);
        System.out.println("listo con la conexion");

        // This select text is replaced on the next line; only the update is ever prepared.
        String cmd = "select * from tbl_pais where id_pais=?";
        cmd = "update tbl_pais set nombre_pais=? where id_pais=?";
        PreparedStatement update = con.prepareStatement(cmd);
        try {
                          // Parameter 1 is the new nombre_pais value and parameter 2 is the
                          // id_pais of the row to change, here 49.
                          update.setString(1,"chido");
                          update.setInt(2,49);
                          update.executeUpdate();
                          update.clearParameters( );
        }
        catch(SQLException sqe) {
            // SQL errors are printed with their error code and SQL state, the same values the
            // discriminators test. They are not rethrown, so update.close and con.close still run.
            System.out.println("sqe.getErrorCode()="+sqe.getErrorCode());
            System.out.println("sqe.getSQLState()="+sqe.getSQLState());
            sqe.printStackTrace();
        }
        catch(Exception ex) {
             System.out.println("jjjjjjj");
             ex.printStackTrace();
        }
        update.close( );
    }  finally {
        if( con != null) con.close( );
    }
    }


    /**
     * Alternate entry point: loading ReliableDriver by name runs its static block, which registers
     * it with DriverManager before go3 asks for the reliable URL.
     */
    public static void mainx( String[] args ) {
        try {
            Class.forName("mx.com.tornetro.sql.reliable.ReliableDriver");
            System.out.println("inicio. TestedDriver ");
            Tester t = new Tester( );
            t.go3( );
        } catch (Exception ex) {
            ex.printStackTrace( );
        }
    }

    /**
     * Holds a Throwable that stays null until set is called.
     */
    static class Pruebita {
        Throwable t ;
        public Pruebita( ) { }
        public void set( ) {
            t = new Exception( "xxx" );
        }
        public Throwable get( ) {
            return t ;
        }
    }

    public static void metodo2( Pruebita p ) {
    }

    public static void metodo3( Pruebita p ) {
        p.set();
    }

    /**
     * Calls metodo2, which does nothing, then metodo3, so p ends up holding an Exception with
     * message "xxx".
     */
    public static void metodo1(Pruebita p) {
    metodo2( p );
    metodo3( p );
    }

    public static void main( String[] args ) throws Exception {
        // log4j's BasicConfigurator sends log output to the console, which makes the drivers'
        // debug messages visible.
        BasicConfigurator.configure( );

                Properties info = new Properties( ) ;
                // user and password fall back to these defaults unless they are given as system
                // properties; the iwpool.* keys are read by the pooled driver.
                info.setProperty("user",System.getProperty("user","administrator"));
                info.setProperty("password",System.getProperty("password","<password>"));
                info.setProperty("iwpool.size","1");
                info.setProperty("iwpool.expiration","1000");
                info.setProperty("iwpool.realDriverClassName",
                                 System.getProperty("iwpool.realDriverClassName","COM.ibm.db2.jdbc.net.DB2Driver"));
                                 info.setProperty("iwpool.realURL", System.getProperty("iwpool.realURL","jdbc:db2://203.0.113.8:6789/PRUEBAFG"));
                info.setProperty("iwpool.validateQuery",
                                 "select * from person");

                // Loading PooledDriver by name runs its static initialization before DriverManager
                // is asked for jdbc:iw:pool.
                Class.forName("mx.com.tornetro.sql.pool.PooledDriver");
                Connection con =
                DriverManager.getConnection("jdbc:iw:pool",info);
                System.out.println( con);
                System.out.println( "bien");
                PreparedStatement ps = con.prepareStatement("select * from person");
                               ResultSet rs = ps.executeQuery();
                               while(rs.next()){
                                   // Prints the first two columns of each row, separated by a tab.
                                   System.out.println( rs.getString(1)+"\t"+rs.getString(2));
                               }
                               rs.close();
                               ps.close();

                con.close( );

                // The second request reuses the same info object, made after the first connection
                // has been closed.
                con = DriverManager.getConnection("jdbc:iw:pool",info);
                System.out.println( con);

                ps = con.prepareStatement("select * from person");
                rs = ps.executeQuery();
                               while(rs.next()){
                                   System.out.println( rs.getString(1)+"\t"+rs.getString(2));
                               }
                               rs.close();
                               ps.close();

                con.close( );
    }
}
