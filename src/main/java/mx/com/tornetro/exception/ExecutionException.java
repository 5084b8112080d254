/*
 * Checked exception holding a message and, if given, its cause.
 */
package mx.com.tornetro.exception;

public class ExecutionException extends Exception {
public ExecutionException(String msg) { super(msg); }
public ExecutionException(String msg, Throwable cause) { super(msg, cause); }
}
