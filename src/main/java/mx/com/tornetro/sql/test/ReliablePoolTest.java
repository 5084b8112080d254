package mx.com.tornetro.sql.test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * Verifica el funcionamiento del ReliableDriver en remoto
 **/
public class ReliablePoolTest
{
    public ReliablePoolTest() throws Exception
    {
        String driverClassName = "mx.com.tornetro.sql.pool.PooledDriver";
        Class.forName(driverClassName);
        Properties info = new Properties();

        // One Properties set configures both layers: iwpool.* keys for the pool, iwreliable.* keys
        // for the ReliableDriver it wraps, which in turn opens the real connection (Oracle unless
        // the system properties of the same keys name another).
        info.setProperty("iwpool.realDriverClassName","mx.com.tornetro.sql.reliable.ReliableDriver");
        info.setProperty("iwpool.expiration","30");
        info.setProperty("iwpool.size","15");
        // The URL the pool passes to its real driver, here the ReliableDriver.
        info.setProperty("iwpool.realURL","iw:jdbc:ReliableDriver");
        info.setProperty("iwreliable.discriminator",System.getProperty("iwreliable.discriminator","mx.com.tornetro.sql.reliable.OracleConnectionResetByPeerDiscriminator"));
        info.setProperty("iwreliable.realDriverClassName",System.getProperty("iwreliable.realDriverClassName","oracle.jdbc.driver.OracleDriver"));
        info.setProperty("iwreliable.maxTries","5");
        info.setProperty("iwreliable.realURL",System.getProperty("iwreliable.realURL","jdbc:oracle:thin:@10.1.1.66:1521:TRAMOYA"));
        info.setProperty("user",System.getProperty("user","TRAMOYA"));
        info.setProperty("password",System.getProperty("password","<password>"));

        // la prueba
        Connection con = DriverManager.getConnection("jdbc:iw:pool",info);
        con.close();
    }
    public static void main(String args[])
    throws Exception
    {
      new ReliablePoolTest();

    }

}
