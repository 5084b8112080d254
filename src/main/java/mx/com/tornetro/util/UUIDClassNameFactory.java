/*
 * Converts between UUID string prefixes and class names in both directions.
 */
package mx.com.tornetro.util;

public interface UUIDClassNameFactory {
  public String getClassNameFor(String uuidStringClassNamePrefix);
  public String convertToString(String uuidString);
}
