/*
 * Unchecked exception with an optional message, so callers need no throws clause.
 */
package mx.com.tornetro.exception;

public class SecurityException extends RuntimeException {
public SecurityException() {}
public SecurityException(String msg) { super(msg); }
}
