/*
 * Turns the Properties given to the pooled driver into the settings ConnectionPool reads from its
 * package-level fields. The constructor runs its init steps in a fixed order. First it copies the
 * non-pool keys for the real driver, then it checks the real URL and driver. After that it parses
 * size, expiration, timeouts, validate query, reuse cap and max wait, and finally it builds the
 * optional initializer. Any missing or malformed value becomes an SQLException. getBigURL parses
 * without loading classes to build the key that tells pools apart.
 */
package mx.com.tornetro.sql.pool;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import mx.com.tornetro.util.Throwable2String;

import org.apache.log4j.Logger;

/**
 * contains the information parsed from the jdbc url given inside
 * DriverManager.getConnection
 */
public class ParsedInfo extends PropertyNames{

   private static Logger log=
      Logger.getLogger(ParsedInfo.class);

   Driver realDriver;
   String bigURL;
   Properties realInfo;
   String realUrl;
   String realDriverClassName;
   /**
    * Integer.MAX_VALUE when iwpool.size is absent.
    */
   int poolSize;
   /**
    * Milliseconds; -1 when iwpool.expiration is absent.
    */
   long expiration;
   /**
    * Milliseconds; ConnectionPool starts its orphan thread only when this is above zero.
    */
   long orphanTimeout;
   /**
    * -1 (UNLIMITED_CONNECTION_REUSE) unless set; ConnectionPool.isValidCount compares checkout
    * counts against it.
    */
   int maxConnectionReuses;
   long maxWait;
   AbstractConnectionInitializer initializer;
   long checkoutCheckRate;
   /**
    * Null unless the iwpool.validateQuery key is present.
    */
   String validateQuery;

   /**
    * Leaves every field at its default; no parsing or validation is done.
    */
   ParsedInfo(){
   }

   public ParsedInfo(Properties info) throws SQLException {
      this(true,info);
   }

   /**
    * When withClassLoading is false, the driver class is neither loaded nor looked up and
    * realDriver stays null; getBigURL relies on this. initOrphanTimeout also sets
    * checkoutCheckRate.
    */
   public ParsedInfo(boolean withClassLoading,Properties info) throws SQLException {
      log.debug(new StringBuffer("ParsedInfo(").append(withClassLoading).append(",")
      .append(hidePassword(info)).append(")").toString());
      initRealInfo(info);
      initRealURLAndDriver(info,withClassLoading);
      initSizeAndExpiration(info);
      initOrphanTimeout(info);
      initValidateQuery(info);
      initMaxConnectionReuse(info);
      initMaxWait(info);
      initConnectionInitializer(info);
      log.debug(new StringBuffer("realInfo=").append(hidePassword(realInfo)).toString());
      log.debug(new StringBuffer("realUrl=").append(realUrl).toString());
      log.debug(new StringBuffer("poolSize=").append(poolSize).toString());
      log.debug(new StringBuffer("expiration=").append(expiration).toString());
   }

  public void initMaxWait(Properties info) throws SQLException{
      // Precedence: the iwpool.maxWait property, then the system property, then "0".
      String omision=System.getProperty
      ("mx.com.tornetro.util.sql.pool.MaxWait","0");
      String maxWaitText=info.getProperty("iwpool.maxWait",omision);
      try{
         maxWait=Long.parseLong(maxWaitText);
      } catch(NumberFormatException nfe){
         throw new SQLException(new StringBuffer
         ("Max wait must be a number. Value given = ").
         append(nfe.getMessage()).toString());
      }
   }

  public void initConnectionInitializer(Properties info) throws SQLException{
    try {
      // The class name comes from iwpool.connectionInitializer, falling back to the
      // ConnectionInitializer key; with neither set, initializer is left unset.
      String omision=info.getProperty("ConnectionInitializer");
      String initializerClassName=info.getProperty
          ("iwpool.connectionInitializer",omision);
      if(initializerClassName!=null){
         Object param=null;
         omision=info.getProperty("ConnectionInitializerParam");
         String initializerParamClassName=info.getProperty
         ("iwpool.connectionInitializerParams",omision);   
         // The param class is built with its no-argument constructor; when none is named, the
         // initializer constructor receives null.
         if(initializerParamClassName!=null){
           Class paramClass=Class.forName(initializerParamClassName);
           param=paramClass.newInstance();
         } 
         Object[] params=new Object[1];
         params[0]=param;
         Class initializerClass=Class.forName(initializerClassName);
         // initializers must declare a public constructor taking a single Object
         Class[] constructorParamTypes=new Class[1];
         constructorParamTypes[0]=Object.class;
         Constructor constructor=initializerClass.getConstructor
          (constructorParamTypes);
         // The class must extend AbstractConnectionInitializer for this cast to succeed.
         initializer=(AbstractConnectionInitializer)constructor.newInstance(params);
       } 
     }  catch (InstantiationException ex){
         throw new SQLException(Throwable2String.throwable2String(ex));
     } catch (IllegalAccessException ex){
       throw new SQLException(Throwable2String.throwable2String(ex));
     } catch (IllegalArgumentException ex){
       throw new SQLException(Throwable2String.throwable2String(ex));
     } catch (InvocationTargetException ex){
       throw new SQLException(Throwable2String.throwable2String(ex));
     } catch (NoSuchMethodException ex){
       throw new SQLException(Throwable2String.throwable2String(ex));
     } catch (ClassNotFoundException ex){
       throw new SQLException(Throwable2String.throwable2String(ex));
     }
   } 

   public void initMaxConnectionReuse(Properties info) throws SQLException {
      // Starts at unlimited; iwpool.maxConnectionReuses takes precedence over MaxConnectionReuses.
      maxConnectionReuses=ConnectionPool.UNLIMITED_CONNECTION_REUSE;
      String maxReusesText=info.getProperty("iwpool.maxConnectionReuses",info.getProperty("MaxConnectionReuses"));
      if(maxReusesText!=null){
         try{
            maxConnectionReuses=Integer.parseInt(maxReusesText);
         } catch(NumberFormatException nfe){
            throw new SQLException
            (new StringBuffer("Max connection reuse must be a number. Value given = ").
            append(nfe.getMessage()).toString());
         }
      }
   }

   public void initOrphanTimeout(Properties info) throws SQLException {
      String omision=System.getProperty
      ("mx.com.tornetro.util.sql.pool.CloseConnectionTimeOut",
      String.valueOf(ConnectionPool.DEFAULT_ORPHAN_TIMEOUT));
      //ConnectionPool.DEFAULT_ORPHAN_TIMEOUT==1800000
      String ots=info.getProperty("iwpool.orphanTimeout",omision);
      try{
         orphanTimeout=Long.parseLong(ots);
         // Values from 1 to 999 are read as seconds, so 30 becomes 30000; zero and negatives are
         // kept as given, which leaves the orphan thread off.
         if ((orphanTimeout<1000) && (orphanTimeout>0)){
           String msg="WARNING: se est\u00ef\u00bf\u00bd multiplicando por 1000 el valor de orphanTimeout, "+
                      "recuerde que el valor est\u00ef\u00bf\u00bd dado en milisegundos. A partir de Junio de 2003, "+
                      "no se har\u00ef\u00bf\u00bd esto."; 
           log.warn(msg);
           orphanTimeout*=1000;
         }
         // checkoutCheckRate defaults to 120000 ms and follows the same seconds rule. A bad value
         // here is reported with the orphan time out message because it shares this try.
         omision=ConnectionPool.DEFAULT_CHECKOUT_CHECK_RATE+"";
         String ccr=info.getProperty("iwpool.checkoutCheckRate",omision);
         checkoutCheckRate=Long.parseLong(ccr);
         if ((checkoutCheckRate<1000) && (checkoutCheckRate>0)){
           String msg="WARNING: se est\u00ef\u00bf\u00bd multiplicando por 1000 el valor de checkoutCheckRate, "+
                         "recuerde que el valor est\u00ef\u00bf\u00bd dado en milisegundos. A partir de Junio de 2003, "+
                         "no se har\u00ef\u00bf\u00bd esto."; 
           log.warn(msg);
           checkoutCheckRate*=1000;
         }
      } catch(NumberFormatException nfe){
         throw new SQLException(new StringBuffer
         ("Orphan time out must be a number. Time out given = ").
         append(nfe.getMessage()).toString());
      }
   }

   public void initSizeAndExpiration(Properties info) throws SQLException {
      String size=info.getProperty("iwpool.size");
      if(size==null){
         poolSize=Integer.MAX_VALUE;
      } else {
         try {
            poolSize=Integer.parseInt(size);
         } catch(NumberFormatException nfe){
            throw new SQLException("iwpool.size debe ser un entero");
         }
      }
      String expirationStr=info.getProperty("iwpool.expiration");
      if(expirationStr==null){
         expiration=-1;
      } else {
         try {
            expiration=Long.parseLong(expirationStr);
            // Every value under 1000 is multiplied, zero and negatives included: 5 becomes 5000,
            // -2 becomes -2000, and 0 stays 0.
            if (expiration<1000) {
               String msg="WARNING: se est\u00ef\u00bf\u00bd multiplicando por 1000 el valor de expiration, "+
                          "recuerde que el valor est\u00ef\u00bf\u00bd dado en milisegundos. A partir de Junio de 2003, "+
                          "no se har\u00ef\u00bf\u00bd esto."; 
               log.warn(msg);
               expiration*=1000;
            }
         } catch(NumberFormatException nfe){
            throw new SQLException("iwpool.expiration debe ser un entero");
         }
      }
   }

   public void initRealURLAndDriver(Properties info,boolean withClassLoading)
      throws SQLException {
      // The URL is checked first, so a missing URL fails before the driver class name is checked.
      initRealURL(info);
      realDriverClassName=info.getProperty("iwpool.realDriverClassName");
      log.debug(new StringBuffer("el class name del driver es:").append(realDriverClassName)
      .toString());
      if(realDriverClassName==null)
         throw new SQLException("iwpool.realDriverClassName no definido");
      realDriver=null;
      if(withClassLoading){
         try{
            // Loading the class runs its static initializer, where JDBC drivers register with
            // DriverManager. Other failures are only logged, so the lookup below is still tried.
            Class.forName(realDriverClassName).newInstance();
         } catch (ClassNotFoundException ex){
           throw new SQLException(Throwable2String.throwable2String(ex));
         } catch(Exception ex){
            log.fatal("Error al hacer Class.forName",ex);
         }
         // Asks DriverManager for a registered driver that accepts realUrl.
         realDriver=DriverManager.getDriver(realUrl);
         if(realDriver==null){
            log.fatal("DriverManager.getDriver(realURL)=null");
            throw new SQLException("DriverManager.getDriver(realURL)=null");
         }
      }
   }
   public void initRealURL(Properties info) throws SQLException {
      realUrl=info.getProperty("iwpool.realURL");
      if(realUrl==null)
         throw new SQLException("iwpool.realURL no definido");
      // A real URL with the pool's own scheme is rejected so that a pool never wraps itself.
      if(realUrl.startsWith("jdbc:iw:pool"))
         throw new SQLException(new StringBuffer
         ("IWPooledDriver can't be recursive. iwpool.realURL: ").
         append(realUrl).append(" is incorrect.").toString());
   }

   public void initRealInfo(Properties info){
      Properties p=new Properties();
      Enumeration e=info.keys();
      while(e.hasMoreElements()){
         String key=(String)e.nextElement();
         // iwpool.* keys are pool settings and are kept from the real driver; keys such as user
         // and password pass through.
         if(key.startsWith("iwpool."))
            continue;
         p.setProperty(key,info.getProperty(key));
      }
      realInfo=p;
   }

   public void initValidateQuery(Properties info){
      // Any present value, even an empty one, is kept; an absent key gives null.
      if(info.containsKey("iwpool.validateQuery")){
         validateQuery=info.getProperty("iwpool.validateQuery");
      } else {
         validateQuery=null;
      }
   }

   /**
    * BigUrl is the unique key for each pool in the driver
    */
   public static String getBigURL(Properties info) throws SQLException {
      // false skips driver loading, but malformed values still throw.
      ParsedInfo parsed=new ParsedInfo(false,info);
      // With size 10, expiration 60000, driver org.X, URL jdbc:x:db and user app, the key is
      // iwpool.:10.60000:org.X:jdbc:x:db:app. The expiration part appears only when above zero and
      // the user part only when set.
      String urlKey=new StringBuffer("iwpool.:").append(parsed.poolSize)
      .append((parsed.expiration>0?
      new StringBuffer(".").append(parsed.expiration).toString():""))
      .append(":").append(parsed.realDriverClassName).append(":")
      .append(parsed.realUrl)
      .append((info.getProperty("user")!=null?
      new StringBuffer(":").append(info.getProperty("user")).toString():""))
      .toString();
      log.debug(new StringBuffer("getBigURL:").append(urlKey).toString());
      return urlKey;
   }

   /**
    * A copy of info for log and record text, with the password shown as "****".
    */
   public static Properties hidePassword(Properties info){
      // Works on a copy, so the caller's Properties keep the real password.
      Properties p=new Properties();
      p.putAll(info);
      if(p.containsKey("password"))
         p.setProperty("password","****");
      return p;
   }

   @Override
public String toString(){
      return new StringBuffer().append(getClass().getName()).
      append(" [").
      append("realInfo=").append(hidePassword(realInfo)).append(";").
      append("realUrl=").append(realUrl).append(";").
      append("realDriverClassName=").append(realDriverClassName).append(";").
      append("poolSize=").append(poolSize).append(";").
      append("expiration=").append(expiration).append(";").
      append("orphanTimeout=").append(orphanTimeout).append(";").
      append("maxConnectionReuses=").append(maxConnectionReuses).append(";").
      append("maxWait=").append(maxWait).append(";").
      append("checkoutCheckRate=").append(checkoutCheckRate).append(";").
      append("connectionInitializer=").append(initializer).append(";").
      append("validateQuery=").append(validateQuery).
      append("]").
      toString();
   }

}
