/*
 * Expands short codes in UUID prefixes to full class names using a code-to-name table, and prints
 * UUIDs with the code again through a reverse table built from it.
 */
package mx.com.tornetro.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class UUIDCodedClassNameFactory implements UUIDClassNameFactory {
  Hashtable classCodeToNameTable;
  Hashtable classNameToCodeTable;
  /**
   * The reverse table is built once, so codes added to the passed table later are not printed
   * back; if two codes map to the same name, the last one enumerated wins.
   */
  public UUIDCodedClassNameFactory(Hashtable codeToClass) {
    this.classCodeToNameTable = codeToClass;
    this.classNameToCodeTable = new Hashtable();
    Enumeration e = codeToClass.keys();
    while (e.hasMoreElements()) {
      String k = (String)e.nextElement();
      String v = (String)codeToClass.get(k);
      this.classNameToCodeTable.put(v, k);
    }
  }
  public String getClassNameFor(String uuidStringClassNamePrefix) {
    String className = (String)this.classCodeToNameTable.get(uuidStringClassNamePrefix);
    if (className == null)
      throw new IllegalArgumentException(new StringBuffer(uuidStringClassNamePrefix).append(" not registered.").toString());
    return className;
  }
  public String convertToString(String uuidString) {
    int pos = uuidString.indexOf(':');
    if (pos > 0) {
      String prefix = uuidString.substring(0, pos);
      String realPrefix = (String)this.classNameToCodeTable.get(prefix);
      if (realPrefix == null)
        throw new IllegalArgumentException(new StringBuffer(prefix).append(" class code not registered.").toString());
      // With {"b" -> "a.B"}, "a.B:x" prints as "b:x"; substring(pos) keeps the colon.
      return new StringBuffer(realPrefix).append(uuidString.substring(pos)).toString();
    }
    return uuidString;
  }
}
