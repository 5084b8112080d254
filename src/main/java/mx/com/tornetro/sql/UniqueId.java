/*
 * Computes the next key for a table column by reading the column's current maximum and adding one,
 * and falls back to 1 when the query returns no row. nextId and nextLongId run the query on every
 * call. nextIdMemory runs it once per table.field pair and then hands out successive values from a
 * UniqueId counter cached in the static ids table. The nextIdWithUpdate variants also issue an
 * UPDATE that sets the column to the computed value. An optional Filtro builds the statement in
 * place of a plain IWPreparedStatement.
 */
package mx.com.tornetro.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Helper class for generate IDs
 */
public class UniqueId{

   /**
    * Next value getAndInc will hand out: 1 by default, or one past the queried maximum.
    */
   int id;

   private UniqueId(){
      id=1;
   }

   private UniqueId(int id){
      this.id=id;
   }

   private int getAndInc(){
      // Returns the current value, then increments it, so a counter built with 8 yields 8, then 9,
      // then 10.
      return id++;
   }

   /**
    * Cache of counters keyed by "table.field", shared by every caller and filled only by
    * nextIdMemory.
    */
   static public Hashtable ids=new Hashtable();

   static public int nextId(Connection con,String table,String field)
      throws SQLException {
      return nextId(con,table,field,null);
   }

   static public long nextLongId(Connection con,String table,String field)
      throws SQLException {
      IWPreparedStatement stmnt=null;
      IWResultSet rs=null;
      // For table ORDERS and field ID this builds SELECT MAX(ID) FROM ORDERS.
      String cmd=new StringBuffer("SELECT MAX(").append(field).append(") FROM ")
      .append(table).toString();
      stmnt=new IWPreparedStatement(con,cmd);
      rs=(IWResultSet)stmnt.executeQuery();
      long next=1;
      // Only the first row is read; a maximum of 41 gives 42.
      if(rs.next())
         next=rs.getLong(1)+1;
      rs.close();
      stmnt.close();
      return next;
   }
   
   /**
    * Static synchronized locks the UniqueId class, so it is serialized with the other
    * nextIdWithUpdate but not with nextId, nextLongId or nextIdMemory.
    */
   static public synchronized long nextIdWithUpdate(Connection con,String table,String field)
      throws SQLException {
      IWPreparedStatement stmnt=null;
      IWResultSet rs=null;
      String cmdSelect=new StringBuffer("SELECT MAX(").append(field).append(") FROM ")
      .append(table).toString();
      long next=1;
      stmnt=new IWPreparedStatement(con,cmdSelect);
      rs=(IWResultSet)stmnt.executeQuery();
      if(rs.next())
         next=rs.getLong(1)+1;
      rs.close();
      stmnt.close();
      // With a next value of 42 this builds UPDATE ORDERS SET ID=42.
      String cmdUpdate=new StringBuffer("UPDATE ").append(table).append(" SET ")
        .append(field).append("=").append(next).toString();
      stmnt=new IWPreparedStatement(con,cmdUpdate);
      stmnt.executeUpdate();
      stmnt.close();
      return next;
   }

   /** 
    * Returns a unique id based on the maximum value for the field in the
    * table.
    * To avoid a query each time, the first time is called the query is done
    * and saved in memory and new ones are just inc in one.
    * DO NOT use if another app that doesn't use this component is inserting
    * records into the table.
    */
   static public int nextIdMemory(Connection con,String table,String field,Filtro filtro)
      throws SQLException {
      String key=new StringBuffer(String.valueOf(table)).append(".").append(field).toString();
      // The interned key gives every call for the same table.field the same lock object, while
      // different pairs proceed in parallel.
      synchronized(key.intern()){
         IWPreparedStatement stmnt=null;
         IWResultSet rs=null;
         UniqueId id=(UniqueId)ids.get(key);
         // Only the first call for a key queries, using that call's connection and filtro; later
         // calls ignore both and just count up from the cache.
         if(id==null){
            String cmd=new StringBuffer("SELECT MAX(").append(field).append(") FROM ")
            .append(table).toString();
            if(filtro==null)
               stmnt=new IWPreparedStatement(con,cmd);
            else
               stmnt=filtro.getStatement(con,cmd);
            rs=(IWResultSet)stmnt.executeQuery();
            int next=1;
            if(rs.next())
               next=rs.getInt(1)+1;
            rs.close();
            stmnt.close();
            id=new UniqueId(next);
            ids.put(key,id);
         }
         // Incrementing inside the lock keeps two threads from getting the same value for one key.
         return id.getAndInc();
      }
   }
   
   static public int nextId(Connection con,String table,String field,Filtro filtro)
      throws SQLException {
      IWPreparedStatement stmnt=null;
      IWResultSet rs=null;
      String cmd=new StringBuffer("SELECT MAX(").append(field).append(") FROM ")
      .append(table).toString();
      if(filtro==null)
         stmnt=new IWPreparedStatement(con,cmd);
      else
         stmnt=filtro.getStatement(con,cmd);
      rs=(IWResultSet)stmnt.executeQuery();
      int next=1;
      if(rs.next())
         next=rs.getInt(1)+1;
      rs.close();
      stmnt.close();
      return next;
   }

   static public synchronized int nextIdWithUpdate(Connection con,String table,String field,Filtro filtro)
      throws SQLException {
      IWPreparedStatement stmnt=null;
      IWResultSet rs=null;
      String cmdSelect=new StringBuffer("SELECT MAX(").append(field).append(") FROM ")
      .append(table).toString();
      int next=1;
      // Unlike nextId, this variant requires a Filtro and uses it for both the SELECT and the
      // UPDATE.
      if(filtro==null)
          throw new SQLException("nextIdWithUpdate: filtro cannot be null");
      stmnt=filtro.getStatement(con,cmdSelect);
      rs=(IWResultSet)stmnt.executeQuery();
      if(rs.next())
         next=rs.getInt(1)+1;
      rs.close();
      stmnt.close();
      String cmdUpdate=new StringBuffer("UPDATE ").append(table).append(" SET ")
        .append(field).append("=").append(next).toString();
      stmnt=filtro.getStatement(con,cmdUpdate);
      stmnt.executeUpdate();
      stmnt.close();
      return next;
   }
   
}
