package mx.com.tornetro.sql.pool;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import mx.com.tornetro.xml.XMLConfig;
import mx.com.tornetro.xml.XMLString;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * UN driver que utiliza un pool de conexiones para entregar una conexion.
 **/
public class PooledDriver implements Driver {

  //Maps connection.getBigUrl(); to pools.
  Hashtable pools=new Hashtable();

  //Maps connection.getBigUrl(); to drivers.
  Hashtable drivers=new Hashtable();

  //Maps connection.getBigUrl(); to realURLs.
  Hashtable realURLs=new Hashtable();

  //Maps connection.getBigUrl(); to sizes.
  Hashtable maxCounts=new Hashtable();

  //Maps connection.getBigUrl(); to expirations.
  Hashtable expirationTimes=new Hashtable();

  //Maps thread to connections that are used a current thread.
  static Hashtable locals;


  /**
   *  Con esto lo recuperamos de su hashtable
   * @return una hashtable con las conexiones para el thread actual
   */
  public synchronized static Hashtable getCurrentLocalConnectionsHashtable() {
    //el thread actual
    Hashtable ret=(Hashtable)locals.get(Thread.currentThread());
    // Each thread gets its own table on first use, keyed by the Thread object. The caller holds
    // the class lock.
    if(ret==null) {
      ret=new Hashtable();
      locals.put(Thread.currentThread(),ret);
    }
    return ret;
  }


  /**
   * Este método devuelve una conexion del thread si es que tiene alguna,
   * en caso contrario regresa null
   * @param url el url del connection
   * @return la conexi&oacute;n asociada al thread con este url, si es que
   * tiene alguna.
   **/
  public synchronized static Connection getConnectionFromThread(String url) {
    Hashtable threadConnections=getCurrentLocalConnectionsHashtable();
    return (PooledConnection)threadConnections.get(url);
  }

  /**
   * Este método pondrá la conexion en el thread actual.
   * Si ya existe otra conexión con el mismo url para este thread lanzará una excepción.
   *
   **/
  public synchronized static void setConnectionOnThread(PooledConnection con) {
    Hashtable threadConnections=getCurrentLocalConnectionsHashtable();
    // Entries are keyed by con.getBigUrl(). Registering the same connection again does nothing; a
    // different one under that key throws.
    PooledConnection held=(PooledConnection)threadConnections.get(con.getBigUrl());
    if(held!=null) {
      if(held!=con) {
        throw new IllegalStateException(
          "Ya existe una coneccion en este thread!"
        );
      }
    } else {
      threadConnections.put(con.getBigUrl(),con);
    }
  }

  /**
   * This is declared before the static block, so the logger already exists when the block runs.
   */
  private static org.apache.log4j.Logger log=org.apache.log4j.Logger.getLogger(PooledDriver.class);

  public static final PooledDriver instance;

  static {
    // locals must be set before the instance is registered, since connect reads it through the
    // static helpers.
    locals=new Hashtable();
    instance=new PooledDriver();
    try {
      // After registration, loading this class is enough for DriverManager.getConnection to reach
      // the pool. A failure is only printed, and the class still loads.
      DriverManager.registerDriver(instance);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Soporta method tanto para el formato 'jdbc:iw:pool' como para el 'iw:pool'
   * El formato 'iw:pool' no se acepta pero se queda para dar compatibilidad
   * con los clientes hasta que los cambien al formato 'jdbc:iw:pool'
   */
  public Connection connect(String url, Properties info) throws SQLException {
    try {

      // The dotted prefix is rewritten first, so the result starts with "jdbc:iw:pool" and the
      // "iw:pool" check below does not prefix it a second time.
      if(url.startsWith("iw:jdbc:pool")) {
        String m="el formato 'jdbc:iw:pool' es preferido sobre el formato 'iw:jdbc:pool'";
        log.warn(m);
        url="jdbc:iw:"+url.substring("iw:jdbc:".length());
      }
      if(url.startsWith("iw:pool") || pools.contains(url)) {
        String m="el formato 'jdbc:iw:pool' es preferido sobre el formato 'iw:pool'";
        log.warn(m);
        url="jdbc:"+url;
      }

      // A null return is how a JDBC driver declines a URL, so DriverManager can try other
      // registered drivers.
      if(!acceptsURL(url)) return null;

      ParsedInfo parsedInfo=null;
      // With the bare URL, all settings come from the Properties. The key for every table becomes
      // ParsedInfo.getBigURL(info).
      if(url.equals("jdbc:iw:pool")) {
        url=ParsedInfo.getBigURL(info);
        // This key was configured before, so parsedInfo stays null and the pool is found or
        // rebuilt from the cached tables.
        if(realURLs.containsKey(url)==true) {
          //Ya se hizo una conexion. Así que nos fijamos si tenemos
          //determinadas las propiedades reales.
          //Si es el caso podemos proceder. En caso contrario tenemos que seguir
          //procesando las cosas.
          parsedInfo=null;
        } else {
          parsedInfo=new ParsedInfo(info);
          parsedInfo.bigURL=url;
          drivers.put(url,parsedInfo.realDriver);
          realURLs.put(url,parsedInfo.realUrl);
          maxCounts.put(url,new Integer(parsedInfo.poolSize));
          expirationTimes.put(url,new Long(parsedInfo.expiration));
        }
      }

      ConnectionPool pool=(ConnectionPool)pools.get(url);
      if(pool==null) {
        // This path is taken for keys filled by acceptsURL or by an earlier call. maxCounts and
        // expirationTimes must hold the key, or the unboxing below fails.
        if(parsedInfo==null) {
          //creamos uno nuevo y le llenamos las propiedades requeridas desde
          //las hashtables.
          parsedInfo=new ParsedInfo();
          parsedInfo.poolSize=((Integer)maxCounts.get(url)).intValue();
          parsedInfo.expiration=((Long)expirationTimes.get(url)).intValue();
          // Values from 1 to 999 are read as seconds: 5 becomes 5000 ms. Zero, negative values and
          // values of 1000 or more are kept as they are.
          if(parsedInfo.expiration>0&&parsedInfo.expiration<1000) {
            parsedInfo.expiration=parsedInfo.expiration*1000;
          }
          parsedInfo.realDriver=(Driver)drivers.get(url);
          parsedInfo.realUrl=(String)realURLs.get(url);
          parsedInfo.realInfo=info;
          parsedInfo.bigURL=url;
          // These settings are always read from the Properties of this call, not from the cached
          // tables.
          parsedInfo.initConnectionInitializer(info);
          parsedInfo.initMaxConnectionReuse(info);
          parsedInfo.initMaxWait(info);
          parsedInfo.initOrphanTimeout(info);
        }
        pool=new ConnectionPool(parsedInfo);
        pools.put(url,pool);
      }

      PooledConnection iwcon;
      // The thread lookup and the registration take the lock the static synchronized methods use;
      // the wait for a free connection between them holds no lock.
      synchronized(PooledDriver.class) {
        // A thread asking again for the same key gets the connection it already holds, with its
        // checkout count raised, instead of a second one from the pool.
        iwcon=(PooledConnection)getConnectionFromThread(url);
        if(iwcon!=null) {
          iwcon.incCheckOutCount();
          return iwcon;
        }
      }
      iwcon=(PooledConnection)pool.checkOut();
      if(iwcon==null) throw new SQLException("There are no available connections. Try later!");
      iwcon.setThread(Thread.currentThread());
      synchronized(PooledDriver.class) {
        //Agregamos la conexion a las conexiones del thread.
        Hashtable threadConnections=getCurrentLocalConnectionsHashtable();
        // It is registered under the same key used for the lookup above.
        threadConnections.put(url,iwcon);
        return iwcon;
      }
    }
    catch(Throwable t) {
      // Any Throwable, checked or not, is rethrown unchanged rather than wrapped.
      throw rethrow(t);
    }
  }
  public void renowAllConnections() throws SQLException {
    // Hashtable enumerations are not fail-fast, so pools added during the loop do not cause an
    // error.
    for(Enumeration poolsEnum=pools.keys();poolsEnum.hasMoreElements();) {
      String urlKey=(String)poolsEnum.nextElement();
      System.out.println("renow off pool:"+urlKey);
      ConnectionPool pool=(ConnectionPool)pools.get(urlKey);
      pool.checkOut(true);
    }
  }

  public boolean acceptsURL(String url) throws SQLException {
    log.debug("acceptsURL(\""+url+"\")");

    // The long form has side effects: every accepted call re-parses it and overwrites the cached
    // driver, real URL, size and expiration for this exact URL string.
    if(url.equals("jdbc:iw:pool") || pools.contains(url)) {
      return true;
    } else if(url.startsWith("jdbc:iw:pool")) {
      String m="WARNING: se est\u00ef\u00bf\u00bd usando un tipo de URL desaprobado. "
        +"En la siguiente versi\u00ef\u00bf\u00bdn ya no estar\u00ef\u00bf\u00bd soportado.";
      log.warn(m);
      // Example: "jdbc:iw:pool:30.5:cls:jdbc:sub:db" gives maxCount 30, expiration 5 and realUrl
      // "jdbc:sub:db". With fewer than 6 tokens, nothing is left for the real URL.
      StringTokenizer st=new StringTokenizer(url,":");
      if(st.countTokens()<6) return false;
      st.nextToken(); //jdbc
      st.nextToken(); //iw
      st.nextToken(); //pool
      int maxCount;
      long expiration;
      try {
        String tok=st.nextToken();
        String intPart=tok;
        String expTime="-1";
        int pos=0;
        // Without a '.', or with nothing after it ("30."), the expiration is -1.
        if((pos=tok.indexOf('.'))>=0) {
          intPart=tok.substring(0,pos).trim();
          expTime=tok.substring(pos+1).trim();
          if(expTime.length()==0) expTime="-1";
        }
        maxCount=(new Integer(intPart)).intValue();
        expiration=(new Long(expTime)).longValue();
      } catch(NumberFormatException nfe) {
        throw new SQLException("maxCount debe ser un entero");
      }
      String className=st.nextToken();
      // Switching the delimiter to newline returns the rest of the string starting at the ':'
      // after the class name. substring(1) drops that ':' so the colons inside the real URL stay
      // intact.
      String realUrl=st.nextToken("\n").substring(1);

      try {
        // Loading the class lets a driver that registers itself on load be found by
        // DriverManager.getDriver below.
        Class.forName(className);
      } catch(Exception ex) {
        throw new SQLException(ex.getClass().getName()+" "+ex.getMessage());
      }
      // The real URL may not point back at this pool driver in any of its three formats.
      if(realUrl.startsWith("iw:pool") || realUrl.startsWith("jdbc:iw:pool") || realUrl.startsWith("iw:jdbc:pool")) {
        throw new SQLException("PooledDriver can't be recursive url="+url+" is incorrect");
      }

      Driver realDriver=(Driver)drivers.get(url);
      if(realDriver==null) {
        realDriver=DriverManager.getDriver(realUrl);
      }
      if(realDriver==null) return false;
      drivers.put(url,realDriver);
      realURLs.put(url,realUrl);
      maxCounts.put(url,new Integer(maxCount));
      expirationTimes.put(url,new Long(expiration));
      return true;
    } else {
      return false;
    }
  }

  /**
   * The url must already be a key in drivers and realURLs from a prior acceptsURL or connect. The
   * result lists the real driver's properties first, then this driver's.
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
    Driver realDriver=(Driver)drivers.get(url);
    DriverPropertyInfo[] realPropertyInfo=
      realDriver.getPropertyInfo((String)realURLs.get(url),info);
    DriverPropertyInfo[] myPropertyInfo=PropertyNames.properties;
    java.util.List allPropertyInfo=new java.util.ArrayList(Arrays.asList(realPropertyInfo));
    allPropertyInfo.addAll(Arrays.asList(myPropertyInfo));
    return (DriverPropertyInfo[])allPropertyInfo.toArray(new DriverPropertyInfo[allPropertyInfo.size()]);
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return true;
  }

  public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
    throw new java.sql.SQLFeatureNotSupportedException();
  }

  public static void mainx(String[] args) {
    String url="iw:jdbc:pool:1234567890abcdef";
    System.out.println(url);
    if(url.startsWith("iw:jdbc:pool")) {
      url="iw"+url.substring("iw:jdbc".length());
    }
    System.out.println(url);
    System.exit(0);
    System.out.println(" Esperamos un url del tipo");
    System.out.println(" iw:pool:numeroMaximoDeConexiones.expitationTimeEnMiliSegundos:real.driver.ClassName:urlValidaParaEsteDriver");
    System.out.println(" ejemplo:");
    System.out.println(" iw:pool:30:COM.ibm.db2.jdbc.net.DB2Driver:jdbc:db2://10.1.1.22/modelo");
    System.out.println(" public class Ejemplo {");
    System.out.println("   java.sql.Connection con;");
    System.out.println("   Ejemplo() {");
    System.out.println("     try {");
    System.out.println("       Class.forName(\"mx.com.tornetro.sql.pool.PooledDriver\");");
    System.out.println("       //Los propiedades que se le pasan al DriverManager son dependientes del");
    System.out.println("       //driver real que se vaya a usar.");
    System.out.println("       Properties p = new Properties();");
    System.out.println("       p.setProperty(\"user\",\"miusuario\");");
    System.out.println("       p.setProperty(\"password\",\"micontrase\u00ef\u00bf\u00bda\");");
    System.out.println("       con = DriverManager.getConnection(\"iw:30:COM.ibm.db2.jdbc.net.DB2Driver:jdbc:db2://10.1.1.22/modelo\",p);");
    System.out.println("     }");
    System.out.println("     catch(SQLException sql) {");
    System.out.println("       sql.printStackTrace();");
    System.out.println("     }");
    System.out.println("   }");
    System.out.println("   //de aqu\u00ef\u00bf\u00bd en adelante puedes usar la conexi\u00ef\u00bf\u00bdn como quieras....");
    System.out.println("   //desde luego hay que darle close. (eso regresa la conexi\u00ef\u00bf\u00bdn al pool.");
    System.out.println("   //Cada vez que hagas: ");
    System.out.println("   //con = DriverManager.getConnection(\"iw:30:COM.ibm.db2.jdbc.net.DB2Driver:jdbc:db2://10.1.1.22/modelo\",p);");
    System.out.println("   //est\u00ef\u00bf\u00bds sacando una conexi\u00ef\u00bf\u00bdn del pool.");
    System.out.println("   Ahora vendr\u00ef\u00bf\u00bd la ejecucion del c\u00ef\u00bf\u00bddigo...");
  }

  public static void main(String[] args) throws Exception {
      // Loading the class runs the static block that registers the driver.
      Class.forName("mx.com.tornetro.sql.pool.PooledDriver");
      File f=new File("/home/sampleuser/IBM/wsappdev51/workspace2/securityPOJOModelo2/xml/ConfigSecEAR_TEST.xml");
      XMLString xml=new XMLString(f);
      Document doc=xml.getDocument();
      Element root= (Element) doc.getFirstChild();
      NodeList list=root.getElementsByTagName("connection");
      for(int i=0;i<list.getLength();i++) {
          Element conElem=(Element) list.item(i);
          XMLConfig config=new XMLConfig();
          config.initWithRoot(conElem);
          java.util.Properties props=config.getProperties("connection");
          System.out.println(props);
          // The bare URL makes every pool setting come from the properties of each connection
          // element.
          Connection con=DriverManager.getConnection("jdbc:iw:pool",props);
          con.close();
      }
  }

    // Relanza cualquier Throwable sin tener que declararlo.
    static private <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown as it is. The return type
		// only lets callers write "throw rethrow(t)".
		throw (T) thrown;
	}

}
