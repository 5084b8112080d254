/*
 * Checked exception that carries a message and, optionally, the Throwable behind it.
 */
package mx.com.tornetro.exception;

public class ConfigurationException extends Exception {
public ConfigurationException(String msg) { super(msg); }
public ConfigurationException(String msg, Throwable cause) { super(msg, cause); }
}
