/*
 * Connection handed out by the pool: ConnectionPool.expire calls realClose to end it.
 */
package mx.com.tornetro.sql.pool;

import java.sql.Connection;
import java.sql.SQLException;

import mx.com.tornetro.sql.ConnectionProxy;

public interface PooledConnectionInterface extends Connection,ConnectionProxy{

   void realClose() throws SQLException;

   public void incCheckOutCount();

}
