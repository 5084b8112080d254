/*
 * Contract for a resource identified by a key that hands out an underlying object through
 * getObject and is finished with commit, rollback or close.
 */
package mx.com.tornetro.transaction;

import mx.com.tornetro.exception.ExecutionException;
import mx.com.tornetro.xml.XMLBean;

public interface TransactionObjectManager extends XMLBean {

  public String getKey();

  public Object getObject() throws ExecutionException;

  public void commit() throws ExecutionException;

  public void rollback();

  public void close();

}
