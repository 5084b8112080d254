package mx.com.tornetro.sql.pool;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import mx.com.tornetro.util.ObjectPool;

import org.apache.log4j.Logger;

/**
 * Manages a pool of open connections.
 *
*/
public class ConnectionPool extends ObjectPool {
   
   private static Logger log = Logger.getLogger(ConnectionPool.class);
   
   /** 
    * the real URL
    */
    protected String url;

   /** 
    * the URL which is unique for every pool
    */
   protected String bigUrl;

    /** 
     * the properties
     */
   protected Properties info;

   /** 
    * the real driver
    */
   protected Driver driver;

   /**
    * UNLIMITED_CONNECTION_REUSE (-1) or lower means no limit. 0 rejects every count.
    */
   protected int maxValidations;
    
   protected long orphanTimeOut;

   /**
    * indica si debe cerrar una conexiï¿½n dada por orphan
    * por defecto es false
    */
   protected boolean forceOrphanClose;

   protected long maxWait;
   
   /**
    * the orphan thread
    */
   protected OrphanThread orphanThread;

   /**
    * the current parsed info
    */
   protected ParsedInfo parsedInfo;

   /**
    * wait time between checkout check iterations
    */
   protected long checkoutCheckRate;

   /**
    * the query used to validate a connection
    */
   protected String validateQuery;

   /**
    * to set a query or nothing the first time the connection is created
    */
   protected AbstractConnectionInitializer initializer;
   
   protected Object param;

   /**
    * 1000*60*30 = 1,800,000 ms, i.e. 30 minutes.
    */
   public static final long DEFAULT_ORPHAN_TIMEOUT=1000*60*30;

   public static final boolean DEFAULT_FORCE_ORPHAN_CLOSE=false;

   public static final int UNLIMITED_CONNECTION_REUSE=-1;

   public static final long FOREVER=0;

   /**
    * 1000*120 = 120,000 ms, i.e. 2 minutes.
    */
   public static final long DEFAULT_CHECKOUT_CHECK_RATE=1000*120;

   /**
    * @param parsedInfo Properties required:
    * <li>"iwpool.realURL"-the real url of the connection
    * <li>"iwpool.realDriverClassName"-the real driver class name being wrapped
    * <li>"iwpool.size"-the max pool size
    * <li>"iwpool.expiration"-the value is in milliseconds
    * <li>"iwpool.orphanTimeout" - time to wait before being sure that
    * the application lost the reference to a connection and never was in
    * the intention of closing it.
    * If the property is not specified, the value set with 
    * "mx.com.tornetro.util.sql.pool.CloseConnectionTimeOut" environment variable in milliseconds
    * is used.
    * <br> In fact this is a big bug in the application (not the pool) but
    * nevertheless to work around it
    * the pool has this millisconds-timeout.
    * <br> Other properties (passed to the real driver):
    * [ae]   user
    * [ae]   password
    * Puede tner otras propiedades totalmente fuera del alcance del pool.
   */
   public ConnectionPool(ParsedInfo parsedInfo) throws ClassNotFoundException {
      super(parsedInfo.expiration,parsedInfo.poolSize,DriverManager.class);
      log.debug(new StringBuffer("ConnectionPool(").append(parsedInfo)
        .append(")").toString());
      info=parsedInfo.realInfo;
      url=parsedInfo.realUrl;
      driver=parsedInfo.realDriver;
      bigUrl=parsedInfo.bigURL;
      maxValidations=parsedInfo.maxConnectionReuses;
      orphanTimeOut=parsedInfo.orphanTimeout;
      // Checkouts are tracked only when the timeout is positive. A timeout of 0 or less creates no
      // thread.
      if(orphanTimeOut>0){
         orphanThread=new OrphanThread(this);
      }
      maxWait=parsedInfo.maxWait;
      initializer=parsedInfo.initializer;
      checkoutCheckRate=parsedInfo.checkoutCheckRate;
      validateQuery=parsedInfo.validateQuery;
      log.debug(new StringBuffer("validateQuery=[").append(validateQuery)
        .append("]").toString());
      this.parsedInfo=parsedInfo;
   }
      
   @Override
protected Object create(){
      log.debug("ConnectionPool.create");
      try{
         // Order matters: connect, run the initializer on the raw connection, then wrap. A
         // SQLException becomes a RuntimeException that keeps only its text; a connection whose
         // initializer fails is closed first.
         Connection con=driver.connect(url,info);
         if(initializer!=null)
            try{
               initializer.init(con);
            } catch(SQLException e){
               con.close();
               throw e;
            }
         return new PooledConnection(con,this,url,bigUrl,orphanTimeOut,validateQuery);
      } catch(SQLException e){
         log.fatal("ConnectionPool.create",e);
         throw new RuntimeException(e.toString());
      }
   }

public boolean removeNotClosedException(SQLException nce){
      return orphanThread.removeNotClosedException((NotClosedException)nce);
   }
               
   /**
    * Daemon thread, so it never keeps the JVM alive. It only logs and drops stale checkout
    * records. It does not close connections, and forceOrphanClose is not read here.
    */
   public static class OrphanThread extends Thread{
            
      protected Set checkoutTimes;
      
      final ConnectionPool pool;
      
      public OrphanThread(ConnectionPool pool){
         this.pool=pool;
         // The synchronized set requires holding its monitor while iterating, which run does.
         checkoutTimes=Collections.synchronizedSet(new HashSet());
         setDaemon(true);
         start();
      }


      /**
       * Removes by identity, since SQLException keeps Object.equals. Only the exact instance
       * stored at checkout matches.
       */
      public boolean removeNotClosedException(NotClosedException nce){
         return checkoutTimes.remove(nce);
      }
               
      @Override
	public void run() {
         while(true){
            synchronized(checkoutTimes){
               try{
                  // wait releases the monitor so checkOut can add entries meanwhile. A rate of 0
                  // means waiting until notified. Interrupts are ignored and the loop never ends.
                  checkoutTimes.wait(pool.checkoutCheckRate);
               } catch(InterruptedException ex){}
               long now=System.currentTimeMillis();
               Iterator i=checkoutTimes.iterator();
               while(i.hasNext()){
                  NotClosedException notClosed=(NotClosedException)i.next();
                  // With the default 1,800,000 ms timeout, a checkout made at time t is dropped at
                  // the first pass at or after t+1,800,000.
                  long checkedOutPeriod=now-notClosed.getCreationTime().getTime();
                  if(checkedOutPeriod>=pool.orphanTimeOut){
                     log.debug(notClosed);
                     i.remove();
                  }
               }
            }
         }
      }

   }

   /**
    * Never thrown by this class. It is built at checkout as a record, so its stack trace captures
    * the call site that took the connection, and its message holds the pool info and time.
    */
   public static class NotClosedException extends SQLException{

      protected Date creationTime;

      protected PooledConnection con;

      final ConnectionPool pool;

      public NotClosedException(ConnectionPool pool,
      PooledConnection con,Date creationTime){
         super(new StringBuffer().append(pool.parsedInfo)
         .append(" checked out at ").append(creationTime).toString());
         this.pool=pool;
         this.creationTime=creationTime;
         this.con=con;
      }

      public Date getCreationTime(){
         return creationTime;
      }

   }
   
   @Override
public Object checkOut(){
      return checkOut(false);
   }

   public Object checkOut(boolean forceCreate){
      // Holds the pool's semaphore during checkout and tracking. A null result is returned as is,
      // with nothing recorded.
      synchronized(semaphore){
         PooledConnection con=(PooledConnection)
             super.checkOut(maxWait,forceCreate);
         if(con!=null){
            if(orphanTimeOut>0){
               SQLException notClosedException=
                  new NotClosedException(this,con,new Date());
               orphanThread.checkoutTimes.add(notClosedException);
               con.setNotClosedException(notClosedException);
            }
            con.incCheckOutCount();
         }
         return con;
      }
   }

public boolean isValidCount(int connectionValidationCount){
      log.debug(new StringBuffer("maxValidations=").append(maxValidations)
        .append(" connectionValidationCount=")
        .append(connectionValidationCount).toString());
      // For example, with maxValidations=3, counts 0, 1 and 2 are valid and 3 is not.
      if(maxValidations>UNLIMITED_CONNECTION_REUSE){
         if(connectionValidationCount<maxValidations)
            return true;
         return false;
      } else {
         return true;
      }
   }

   @Override
protected void expire(Object o){
      try{
         // Pooled wrappers need realClose to shut the underlying connection instead of returning
         // it to the pool. Errors are logged, not propagated.
         if(o instanceof PooledConnectionInterface)
            ((PooledConnectionInterface)o).realClose();
         else
            ((Connection)o).close();
      } catch(SQLException e){
         log.fatal("ConnectionPool.expire",e);
      }
   }

   @Override
protected boolean validate(Object o){
      try{
         // A SQLException counts as invalid. Objects that are not PooledConnection are not handled
         // here.
         return ((PooledConnection)o).isValid();
      } catch(SQLException e){
         log.fatal("ConnectionPool.validate",e);
         return false;
      }
   }

   @Override
public String toString(){
      return parsedInfo.toString();
   }

}
