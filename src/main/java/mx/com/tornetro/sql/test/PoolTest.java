/*
 * Exercises the pooled driver through this class's own static test methods, which main invokes by
 * reflection. A static block loads the pool driver class and fills one shared Properties with pool
 * settings, taken from system properties or defaults. Every test gets its connections with those
 * settings through getConnection. main runs either every declared method except getConnection and
 * main, in no fixed order, or only the methods named in args. A class-loading failure in the
 * static block is rethrown before any test runs.
 */
package mx.com.tornetro.sql.test;

import java.io.File;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import mx.com.tornetro.util.LogManager;

/**
 * Not a formal testcase, intended to run independently.
 **/
public class PoolTest {

    /**
     * Shared by all tests; testOrphan overwrites two keys, and the change stays for any test run
     * after it in the same process.
     */
    static Properties info;

    /**
     * Set only when the pool driver class can't be loaded; main throws it first.
     */
    static Throwable loadError;
    static {
        try {
            // Loading the class here runs its static initialization before any connection is
            // requested.
            Class.forName("mx.com.tornetro.sql.pool.PooledDriver");
            info = new Properties();
            info.setProperty("iwpool.realDriverClassName",System.getProperty("iwpool.realDriverClassName","com.informix.jdbc.IfxDriver"));
            info.setProperty("iwpool.expiration","600000");
            info.setProperty("iwpool.maxConnectionReuses","10000");
            info.setProperty("iwpool.maxWait","0");
            info.setProperty("iwpool.orphanTimeout","120000");
            info.setProperty("iwpool.size","16");
            info.setProperty("iwpool.realURL",System.getProperty("iwpool.realURL","jdbc:informix-sqli://10.1.1.5:1525/sio_iw3:informixserver=desarrollo"));
            // An empty -Diwpool.connectionInitializer= leaves the Informix-only initializer out.
            String initializer=System.getProperty("iwpool.connectionInitializer","mx.com.tornetro.sql.pool.InformixWaitLockModeConnectionInitializer");
            if (initializer.length() > 0) info.setProperty("iwpool.connectionInitializer",initializer);
            info.setProperty("user",System.getProperty("user","informix"));
            info.setProperty("password",System.getProperty("password","<password>"));
            LogManager.setLogLevelStat(0);
            LogManager.setLogLocStat(new File(System.getProperty("user.dir")),"PoolTest");
        } catch (ClassNotFoundException ex) {
            loadError = ex;
        }
    }

    private static Connection getConnection() throws SQLException {
        // Uses info as it stands at call time, so keys changed by one test reach every later
        // request.
        return DriverManager.getConnection("iw:jdbc:pool",info);
    }

    /**
     * Checks that while a first connection is open, 1000 further requests from the same thread
     * each return that very object, throwing RuntimeException on the first that differs. It then
     * calls close 1000 times and once more, sleeping one second between phases.
     */
    private static void testLocals() throws SQLException, InterruptedException {
        Connection con = getConnection();
        LogManager.getInstance().logDebug("Se pidió la primera");
        Thread.currentThread().sleep(1000L);
        Connection again;
        LogManager.getInstance().logDebug("Comenzando 1000");
        for(int i=0;i<1000;i++) {
            again = getConnection();
            // Compares identity, not equality: the pool must hand back the same Connection object.
            if (again != con) {
                throw new RuntimeException("Falla de Locals");
            }
        }
        Thread.currentThread().sleep(1000L);
        LogManager.getInstance().logDebug("Cerrando 1000");
        for(int i=0;i<1000;i++) {
            // One close per extra request, before the final close below.
            con.close();
        }
        Thread.currentThread().sleep(1000L);
        LogManager.getInstance().logDebug("Cerrando la primera");
        con.close();
    }

    /**
     * Sets iwpool.checkoutCheckRate to 3000 and iwpool.orphanTimeout to 1000, then holds one
     * connection idle for five seconds before closing it.
     */
    private static void testOrphan() throws Exception {
        info.setProperty("iwpool.checkoutCheckRate","3000");
        info.setProperty("iwpool.orphanTimeout","1000");
        Connection con = getConnection();
        Thread.currentThread().sleep(5000L);
        con.close();
    }

    public static void main(String args[]) throws Throwable {
        if (loadError != null) {
            throw loadError;
        }
        { // mis metodos no testables
            Class myClass = PoolTest.class;
            Collection notTestable = new ArrayList();
            // A null parameter array looks up the no-argument method; these two are left out of
            // the run-all list because they aren't tests.
            notTestable.add(myClass.getDeclaredMethod("getConnection",null));
            notTestable.add(myClass.getDeclaredMethod("main",new Class[] {String[].class}));

            Collection testable;
            // No arguments, or a first argument of all in any case, runs every test and ignores
            // further arguments; otherwise each argument names one no-argument method.
            if (args.length == 0 || args[0].equalsIgnoreCase("all")) {
                Method[] methods = myClass.getDeclaredMethods();
                testable = Arrays.asList(methods);
                // The list from Arrays.asList is fixed-size and its removeAll would throw, so it
                // is copied into an ArrayList first.
                testable = new ArrayList(testable);
                LogManager.getInstance().logDebug(testable);
                testable.removeAll(notTestable);
            } else {
                testable = new ArrayList();
                for(int i=0;i<args.length;i++) {
                    Method m = myClass.getDeclaredMethod(args[i], null);
                    if (m == null) {
                        throw new IllegalArgumentException(new StringBuffer("El metodo ").append(args[i]).append(" no existe").toString());
                    }
                    testable.add(m);
                }
            }
            Iterator i = testable.iterator();
            while(i.hasNext()) {
                Method m = (Method)i.next();
                LogManager.getInstance().logDebug(new StringBuffer("Testing: ").append(m).toString());
                // The methods are static, so the receiver given to invoke is ignored; an exception
                // from a test arrives wrapped in InvocationTargetException and stops the tests
                // after it.
                m.invoke(myClass,null);
            }
        }
    }
}
