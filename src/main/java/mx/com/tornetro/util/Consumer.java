/*
 * Callback contract for receiving objects paired with a Date, with start and stop lifecycle
 * methods and a hook for runtime exceptions.
 */
package mx.com.tornetro.util;

import java.util.Date;

public interface Consumer {

  void start();
  
  void stop();  
  
  void consume(Date d, Object o);

  void handleException(RuntimeException t);
}
