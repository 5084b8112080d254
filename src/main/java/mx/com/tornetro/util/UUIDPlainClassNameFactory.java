/*
 * Prepends an optional package prefix to UUID class prefixes when parsing, and strips it again
 * when printing.
 */
package mx.com.tornetro.util;

public class UUIDPlainClassNameFactory implements UUIDClassNameFactory {
  public String packagePrefix;
  public UUIDPlainClassNameFactory() {
    this(null);
  }
  public UUIDPlainClassNameFactory(String packagePrefix) {
    // getClassNameFor joins prefix and name directly, e.g. "a.b." and "C" give "a.b.C".
    if ((packagePrefix != null) && !packagePrefix.endsWith("."))
      throw new IllegalArgumentException("packagePrefix debe terminar con punto!");
    this.packagePrefix = packagePrefix;
  }
  public String getClassNameFor(String uuidStringClassNamePrefix) {
    return new StringBuffer(packagePrefix == null ? "" : packagePrefix).append(uuidStringClassNamePrefix).toString();
  }
  public String convertToString(String uuidString) {
    // With prefix "a.b.", "a.b.C:x" prints as "C:x".
    if ((packagePrefix != null) && uuidString.startsWith(packagePrefix))
      return uuidString.substring(packagePrefix.length());
    else
      return uuidString;
  }
}
