/*
 * Connection initializer that runs SET LOCK MODE TO WAIT once on each new Informix connection, so
 * lock conflicts wait instead of failing at once.
 */
package mx.com.tornetro.sql.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import mx.com.tornetro.util.LogManager;

public class InformixWaitLockModeConnectionInitializer
   extends AbstractConnectionInitializer
   implements ConnectionInitializer{

   /**
    * ParsedInfo finds this public Object constructor by reflection.
    */
   public InformixWaitLockModeConnectionInitializer(Object params){
      super(params);
   }

   @Override
public void init(Connection con) throws SQLException{
      LogManager.getInstance().logDebug("Informix:SET LOCK MODE TO WAIT");
      Statement stmt=con.createStatement();
      stmt.executeUpdate("SET LOCK MODE TO WAIT");
      stmt.close();
   }

}
