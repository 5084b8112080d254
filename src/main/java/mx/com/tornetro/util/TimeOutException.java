/*
 * Checked exception that carries only a message.
 */
package mx.com.tornetro.util;

public class TimeOutException extends Exception
{
  public TimeOutException(String msg)
  {
    super(msg);
  }
}
