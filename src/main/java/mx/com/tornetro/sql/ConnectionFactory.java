package mx.com.tornetro.sql;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import mx.com.tornetro.util.JNDIUtil;
import mx.com.tornetro.util.Throwable2String;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/** Esta clase proporciona conexiones a base de datos, usando
 * directamente la infraestructura de JDBC o un DataSource.
 *
 * Si la propiedad <code>USE_DIRECT</code> del ResourceBundle
 * <code>mx.com.tornetro.sql.ConnectionFactory</code> es verdadera, las conexiones
 * se crean con los valores <code>DB_DRIVER</code>, <code>DB_URL</code>,
 * <code>DB_USER</code> y <code>DB_PASSWORD</code> de ese mismo ResourceBundle.
 *
 *    DB_DRIVER -- propiedad de tipo String. Contiene el nombre completo
 * de la clase que implementa el driver, por ejemplo
 * <code>sun.jdbc.odbc.JdbcOdbcDriver</code>.
 *
 *    DB_URL -- propiedad de tipo String. Contiene la url de conexion que
 * se usara para conectar con la base de datos. El formato depende del driver
 * que se use.
 *
 *   DB_USER -- propiedad de tipo String. El valor almacenado es usado como
 * nombre de usuario al momento de conectar con la base de datos.
 *
 *   DB_PASSWORD -- propiedad de tipo String. El valor almacenado es usado
 * como password de usuario al momento de conectar con la base de datos.
 *
 * En otro caso la configuracion se lee via JNDI. Si <code>USE_DATASOURCE</code>
 * es verdadero, se usa un DataSource, en otro caso se usa una conexion directa
 * via JDBC.
 *
 * Las variables que se inicializan por jndi son :
 *
 *     java:comp/env/basic/conf/db/USE_DATASOURCE --> Boolean, puede ser true (o false)
 *     java:comp/env/basic/conf/db/MONITOR_SQL --> Boolean, si es true las conexiones se envuelven en un proxy que hace logging
 *     java:comp/env/basic/conf/db/DATA_SOURCE_NAME --> String con el nombre del DS
 *     java:comp/env/basic/conf/db/DB_DRIVER --> String con el nombre de la clase java del Driver
 *     java:comp/env/basic/conf/db/DB_URL --> String con la url de conexion a la DB
 *     java:comp/env/basic/conf/db/DB_USER --> String con el usuario de la DB
 *     java:comp/env/basic/conf/db/DB_PASSWORD --> String con el password del usuario de la DB
 *
 */
public class ConnectionFactory {
  static private Logger log = Logger.getLogger(ConnectionFactory.class);
  static private Exception initException;
  private static String DATA_SOURCE_NAME ="Undefined DS";
  private static String DB_URL = "Undefined URL";
  private static String DB_DRIVER = "Undefined Driver";
  private static String DB_USER ="Undefined User";
  private static String DB_PASSWORD = "Undefined Password";
  private static boolean USE_DATASOURCE = false;
  private static boolean MONITOR_SQL = false;
  private static boolean useDirect = false;
  private static ResourceBundle rb;
  private static DataSource dataSource;
  static {
    // A missing bundle or a missing USE_DIRECT key throws outside the try below, so the class
    // fails to initialize; later setup errors are caught instead.
    rb = ResourceBundle.getBundle("mx.com.tornetro.sql.ConnectionFactory");
    // Only the text "true", in any letter case, turns direct mode on; anything else means false.
    useDirect = new Boolean(rb.getString("USE_DIRECT")).booleanValue();
    // In direct mode log output is also sent to a console appender.
    if (useDirect) {
    	ConsoleAppender appender = new ConsoleAppender(new PatternLayout());
    System.out.println("useDirect:"+useDirect);
    log.addAppender(appender);
    }


    try {
      log.debug("**************************************ConnectionFactory**************************");


      // JNDI is read even in direct mode. A lookup failure stops at that point and leaves the
      // fields not yet read at their initial values.
      InitialContext ctx = new InitialContext();
      USE_DATASOURCE =Boolean.valueOf(JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/USE_DATASOURCE",""+USE_DATASOURCE)).booleanValue();
      MONITOR_SQL =Boolean.valueOf(JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/MONITOR_SQL",""+MONITOR_SQL)).booleanValue();
      if (USE_DATASOURCE){
      log.debug("Using DataSource :");

      	 DATA_SOURCE_NAME = JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/DATA_SOURCE_NAME",DATA_SOURCE_NAME);
        // Looked up once here; every later getConnection() call shares this DataSource.
        dataSource = (DataSource) ctx.lookup(DATA_SOURCE_NAME);
      } else {
      log.debug("Using direct connection :");

	   DB_DRIVER =JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/DB_DRIVER",DB_DRIVER);

	   DB_URL = JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/DB_URL",DB_URL);

	   DB_USER = JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/DB_USER",DB_USER);

      	   DB_PASSWORD= JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/DB_PASSWORD",DB_PASSWORD);
     // Direct mode loads its driver on each call in getLocalConnection, so only the JNDI path
     // registers the driver here.
     if (!useDirect) Class.forName(DB_DRIVER);
      }

    }catch(Exception ex){
    	// Errors are logged and kept in initException, not rethrown. getConnection() then works
    	// with whatever was set, for example a null dataSource.
    	ex.printStackTrace();
      log.fatal("ConnectionFactory inicialization error.",ex);
      initException = ex;
    }

  }


  /** Crea una nueva instacia de ConnectionFactory.
   * Constructor privado.
   */
  private ConnectionFactory() {
  }


  // using InheritableThreadLocal instead of ThreadLocal
  private static InheritableThreadLocal transactionConnectionHolder =
    new InheritableThreadLocal();

  /**
   * The holder is inheritable, so threads started while a transaction is open see its connection
   * too. Their getConnection() and close() calls then act on that connection.
   */
  private static Connection getTransactionConnection()
  {
    return (Connection) transactionConnectionHolder.get();
  }
  private static void setTransactionConnection(Connection con)
  {
    transactionConnectionHolder.set(con);
  }

  /**
   * A missing driver or a failed connection throws SQLException.
   */
  private static Connection getLocalConnection(String driver, String url, String user, String password) throws SQLException {
  	   Connection conn = null;
	   try {
	   Class.forName(driver);
       conn=DriverManager.getConnection(url,user, password);
       } catch (Exception e) {
       	throw e instanceof SQLException ? (SQLException)e : new SQLException(e.toString(), e);
       }

       return conn;
  }

  /**
   * Reads the four bundle keys on every call. A missing key, a missing driver or a failed
   * connection throws SQLException.
   */
  private static Connection getLocalConnection() throws SQLException {
  	   Connection conn = null;
	   try {
	   Class.forName(rb.getString("DB_DRIVER"));
	   String url = rb.getString("DB_URL");
	    System.out.println("url:"+url);
       conn=DriverManager.getConnection(url,rb.getString("DB_USER"), rb.getString("DB_PASSWORD"));
       } catch (Exception e) {
       	throw e instanceof SQLException ? (SQLException)e : new SQLException(e.toString(), e);
       }

       return conn;
  }

  /** Obtiene una conexion. Si hay una transaccion en curso en el hilo
   * se regresa la conexion de esa transaccion.
   *
   * @return Una conexion a la base de datos.
   * @throws SQLException Cualquier error de conexion se proporciona al exterior.
   */
  public static Connection getConnection() throws SQLException{

    // Inside a transaction every caller gets the same connection, and close() leaves it open until
    // commit or rollback.
    if(getTransactionConnection()!=null) {
      return getTransactionConnection();
    }
        Connection conn = null;
        // Opening connections is serialized on the class lock, which also covers the write to
        // monitoredConnection.
        synchronized (ConnectionFactory.class) {
             // The bundle's USE_DIRECT takes precedence over the JNDI USE_DATASOURCE setting.
             if (useDirect) {
             conn = getLocalConnection();
             } else if (USE_DATASOURCE ) {
		if (DATA_SOURCE_NAME == null) {
			NullPointerException npe = new NullPointerException("No esta definido DATA_SOURCE_NAME en web.xml de la aplicacion");
			log.error("Error DATA_SOURCE_NAME",npe);
			throw npe;
		}
		   log.debug("dataSource:"+dataSource);
			conn = dataSource.getConnection();
            } else {
     	       log.debug("DB_URL:"+DB_URL);
    	       log.debug("DB_DRIVER:"+DB_DRIVER);
    	       conn=DriverManager.getConnection(DB_URL,DB_USER, DB_PASSWORD);
            }

            // With MONITOR_SQL the caller gets a proxy that implements only Connection, so casts
            // to driver-specific classes fail.
            ConnectionFactory.monitoredConnection = MONITOR_SQL;
            if (monitoredConnection) {
            	conn = (Connection)Proxy.newProxyInstance(
            	ConnectionFactory.class.getClassLoader(),
            	new Class[] { Connection.class },
            	new LoggingConnectionHandler(conn, log));
            }
            log.debug(conn);
            log.debug("Connection opened.");
        }
    return conn;
  }

  /** Obtiene una conexion adicional establecida segun la propiedad extraConnection.
   * @param extraConnection Nombre de la conexion adicional.
   * @return Una connexion de base de datos.
   * @throws SQLException
   */
  public static Connection getConnection(String extraConnection) throws SQLException {
    if(getTransactionConnection()!=null) {
      return getTransactionConnection();
    }
        Connection conn = null;
        // The bundle value must be driver|url|user|password, and no part may contain '|'. Empty
        // parts are skipped, so "d||u|p" has only three tokens. Fewer than four tokens throws
        // NoSuchElementException, and extra tokens are ignored.
        if (useDirect) {
            String dbDriver, dbUrl, dbUser, dbPassword;
            // formato de la propiedad: driver|url|usuario|password
            StringTokenizer conSt = new StringTokenizer(rb.getString(extraConnection),"|");
    	    dbDriver = conSt.nextToken(); dbUrl = conSt.nextToken() ;
    	    dbUser = conSt.nextToken(); dbPassword = conSt.nextToken();
            conn=getLocalConnection(dbDriver, dbUrl, dbUser, dbPassword);
        } else {
        // The extra DataSource is looked up on every call under EXTRA_DATA_SOURCE_<name>. A naming
        // failure becomes an SQLException that holds the stack trace text.
        if (USE_DATASOURCE) {
		    log.debug("dataSource (extra) : java:comp/env/basic/conf/db/EXTRA_DATA_SOURCE_"+extraConnection);
		    final DataSource extraDS;
		    try {
			    InitialContext ctx = new InitialContext();
			    String fullName = JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/EXTRA_DATA_SOURCE_"+extraConnection,"jdbc/extraDS");
		    extraDS = (DataSource) ctx.lookup(fullName);
		    } catch(NamingException e) {
			    throw new SQLException(Throwable2String.getThrowableStackTraceAsString(e));
		    }
			conn = extraDS.getConnection();
            }
	    else {
		InitialContext ctx = null;
		try {
			ctx = new InitialContext();
		} catch (NamingException e) {
			throw new SQLException(Throwable2String.getThrowableStackTraceAsString(e));
		}

		log.debug("Using Direct Connection (extra) : "+extraConnection);

		String dbDriver, dbUrl, dbUser, dbPassword;

	     	// Each extra setting is read under <KEY>_<name>, with the main connection's value
	     	// passed as the default.
	     	dbDriver = JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/DB_DRIVER_"+extraConnection,DB_DRIVER);
                dbUrl = JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/DB_URL_"+extraConnection,DB_URL);
		dbUser = JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/DB_USER_"+extraConnection,DB_USER);
		dbPassword = JNDIUtil.getStringFromContext(ctx,"java:comp/env/basic/conf/db/DB_PASSWORD_"+extraConnection,DB_PASSWORD);

    	    log.debug("DB_URL:"+dbUrl);
    	    log.debug("DB_DRIVER:"+dbDriver);
   	    // dbDriver is only logged here; the driver must already be registered with DriverManager.
   	    conn=DriverManager.getConnection(dbUrl,dbUser, dbPassword);
	    }
        }
            ConnectionFactory.monitoredConnection = MONITOR_SQL;
            if (monitoredConnection) {
            	conn = (Connection)Proxy.newProxyInstance(
            	ConnectionFactory.class.getClassLoader(),
            	new Class[] { Connection.class },
            	new LoggingConnectionHandler(conn, log));
            }
            log.debug(conn);

    	    return conn;
  }


  /** Libera una conexion. No hace nada si hay una transaccion en curso en el hilo.
   * @param conn La conexion a liberar.
   * @throws SQLException Cualquier error de conexion se proporciona al exterior.
   */
  public static void close(Connection conn) throws SQLException{

    // While this thread holds a transaction, any connection passed in is left open, not only the
    // transaction's.
    if(getTransactionConnection()!=null) {
      return;
    }
    try{
      if(conn == null)return;
      if(! conn.isClosed()){
	// A connection that is not in auto-commit mode is committed before it closes, so pending work
	// is kept; it closes even when the commit fails.
	try {
	  if (! conn.getAutoCommit()) conn.commit();
	} finally {
	  conn.close();
	}
	System.out.println("Closing connection :"+conn);
      }
      log.debug("Connection closed.");
    }catch(Exception ex){
      log.error("Error checkIn", ex);
      // Only the original message is carried over; the cause is not attached.
      throw new SQLException("Error checkIn : "+ex.getMessage());
    }
  }

  /*
      Estos metodos se les manda llamar para iniciar una transaccion.
  */
  public static void beginTransaction() throws SQLException {
    beginTransaction(true);
  }
  public static void beginTransaction(String extraConnection) throws SQLException {
    beginTransaction(true,extraConnection);
  }

  public static void beginTransaction(boolean isTransactional) throws SQLException
  {
    beginTransaction(isTransactional,null);
  }

  /**
   * A null extraConnection means the main connection. If a transaction is already open,
   * getConnection returns that same connection, so the first commit or rollback ends it for every
   * caller.
   */
  public static void beginTransaction(boolean isTransactional, String extraConnection) throws SQLException
  {
    log.debug("Begining transaction.");
    Connection transactionConnection = null;
    if (extraConnection != null)
    	transactionConnection = getConnection(extraConnection);
    else
    	transactionConnection = getConnection();

    // isTransactional=false keeps auto-commit on, so commit and rollback then only close the
    // connection.
    transactionConnection.setAutoCommit(!isTransactional);

    setTransactionConnection(transactionConnection);
    System.out.println("Creating connection on begin transaction :"+transactionConnection);

  }

  /**
   * Requires an open transaction on this thread or an inherited one; otherwise this throws
   * NullPointerException.
   */
  public static void commitTransaction() throws SQLException
  {
    if (!getTransactionConnection().getAutoCommit()) {
    	System.out.println("Commiting connection on begin transaction :"+getTransactionConnection());
		getTransactionConnection().commit();
    }
    finishTransaction();
    log.debug("Transaction commited.");
  }

  public static void rollbackTransaction() throws SQLException
  {
    if (!getTransactionConnection().getAutoCommit()) {
		getTransactionConnection().rollback();
    }
    finishTransaction();
    log.debug("Transaction rolled back.");
  }
  private static void finishTransaction() throws SQLException
  {
    Connection transactionConnection = getTransactionConnection();
    // Cleared before close(), because close() skips every connection while one is still held.
    transactionConnectionHolder.set(null);
    close(transactionConnection);
  }
    /**
     * Overwritten from MONITOR_SQL on every getConnection call.
     */
    private static boolean monitoredConnection;

}
