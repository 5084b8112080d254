/*
 * Builds and parses identifiers stored as an optional class name, a colon and a generated
 * 36-character hex value. The String constructors pass any prefix through the shared static
 * factory. toString sends the stored form back through that factory, so the printed and stored
 * forms can differ. Equality, hashing and the lazily loaded Class all use the stored string.
 */
package mx.com.tornetro.util;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

public class UUID implements Serializable {
  protected String fullClassName;
  protected transient Class clazz;
  protected String uuidString;
  /**
   * Fallback node bytes used when the local host address cannot be resolved; every instance shares
   * this array.
   */
  protected static byte[] badAdd = new byte[]{ 0xb, 0xa, 0xd, 0xa, 0xd, 0xd };
  /**
   * Shared by all instances; setting it to null keeps prefixes as written, both when parsing and
   * when printing.
   */
  public static UUIDClassNameFactory classNameFactory = new DefaultUUIDClassNameFactory();
  /**
   * Returns its argument so it can run inside an explicit this(...) call, which must be the first
   * statement.
   */
  private static Object nullCheck(Object o) {
    if (o == null)
      throw new NullPointerException("You cannot create an UUID from a null value");
    return o;
  }
  public UUID(String fullClassName, UUID uuid) {
    this((String)nullCheck(fullClassName), nullCheck(uuid).toString());
  }
  public UUID(String fullClassName, String uuidString) {
    nullCheck(fullClassName);
    nullCheck(uuidString);
    // Rejects values that already carry a prefix; otherwise class "a.B" with value "x" is stored
    // as "a.B:x".
    if (uuidString.indexOf(':') >= 0)
      throw new IllegalArgumentException("El uuidString ya tiene un fullClassName");
    this.fullClassName = fullClassName;
    this.uuidString = new StringBuffer(fullClassName).append(":").append(uuidString).toString();
    this.uuidString = this.uuidString.trim();
  }
  public UUID(String uuidString) {
    nullCheck(uuidString);
    this.uuidString = uuidString;
    int pos = uuidString.indexOf(':');
    // With no colon, or a colon at position 0, the string stays as given and has no class name.
    if (pos > 0) {
      if (classNameFactory == null)
        this.fullClassName = uuidString.substring(0, pos);
      else
        this.fullClassName = classNameFactory.getClassNameFor(uuidString.substring(0, pos));
      // Rebuilt with the translated name, so the stored form holds the full class name whatever
      // prefix was printed.
      this.uuidString = new StringBuffer(this.fullClassName).append(":").append(uuidString.substring(pos + 1)).toString();
    }
    this.uuidString = this.uuidString.trim();
  }
  // Ejemplo: new UUID(Test.class, "xyz");
  public UUID(Class c, String uuidString) {
    this(c.getName(), uuidString);
  }
  // Ejemplo: new UUID(this.getClass());
  public UUID(Class c) {
    this();
    if (c == null)
      throw new NullPointerException("You cannot create an UUID from a null Class");
    this.clazz = c;
    this.fullClassName = c.getName();
    this.uuidString = new StringBuffer(this.fullClassName).append(":").append(this.uuidString).toString();
    this.uuidString = this.uuidString.trim();
  }
  /**
   * Builds the UUID from the current time, the local network address
   * and random bytes.
   */ 
  public UUID() {
    byte[] node = new byte[6];
    this.uuidString = null;
    long low64Bits = System.currentTimeMillis();
    // The object's identity hash, truncated to 16 bits, fills the fourth group.
    short clockSeq = (short)super.hashCode();
    byte[] tmpnode = getIpAddress();
    int i;
    for (i = 0; (i < tmpnode.length) && (i < 4); i++)
      node[i] = tmpnode[i];
    byte[] rbytes = new byte[6];
    r.nextBytes(rbytes);
    while (i < 4)
      node[i++] = rbytes[i];
    node[4] = rbytes[4];
    node[5] = rbytes[5];
    int timeLow = (int)low64Bits;
    short timeMid = (short)((low64Bits >> 32) & 0xFFFFL);
    short timeHigh = (short)((low64Bits >> 48) & 0xFFFFL);
    // Clock readings below 2^48 ms leave the top 16 bits zero, so random bits are used instead.
    if (timeHigh == 0) {
      // rellena la parte alta del tiempo con bits aleatorios
      int rint = r.nextInt(0xfffe);
      // The compound assignment narrows to short; bits 13 to 15 are set, so this group starts with
      // e or f.
      timeHigh |= ( rint | 0xe000);
    }
    // Groups of 8, 4, 4 and 4 hex digits plus 12 from the node give 36 characters, the length main
    // checks.
    this.uuidString =
      new StringBuffer(toHexString((short)(timeLow >> 16))).append(toHexString((short)timeLow))
        .append("-").append(toHexString(timeMid)).append("-").append(toHexString(timeHigh)).append("-")
        .append(toHexString(clockSeq)).append("-").toString();
    for (i = 0; i < 6; i++)
      this.uuidString = new StringBuffer(this.uuidString).append(toHexString(node[i])).toString(); 
    this.uuidString = this.uuidString.trim();
  }
  public String getReferencedClassName() {
    return this.fullClassName;
  }
  
  /**
   * Returns the Class referenced by the UUID
   * This method is Synchronized
   * @return Class object referenced by the UUID
   */
  public synchronized Class getReferencedClass() {
    try {
      // Loaded on first use and cached; clazz is transient, so after deserialization it is loaded
      // again.
      if ((this.clazz == null) && (this.fullClassName != null))
        this.clazz = Class.forName(this.fullClassName);
    }
    catch (ClassNotFoundException impossible) { 
      impossible.printStackTrace();
    }
    return this.clazz;
  }
  static public Random r = new Random();
  private byte[] getIpAddress() {
    InetAddress localHostAddress = null;
    try {
      localHostAddress = InetAddress.getLocalHost();
      return localHostAddress.getAddress();
    }
    catch (UnknownHostException e) {
      // supongamos que no te sabes la direccion IP
      return badAdd;
    }
  }
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof UUID))
      return false;
    // Compares stored forms, so the factory's printed form plays no part in equality.
    return this.uuidString.equals(((UUID)o).uuidString);
  }
  
  public int hashCode() {
    return this.uuidString.hashCode();
  }
  
  public static void main(String args[]) throws Exception {
    for (int i = 0; i < Integer.MAX_VALUE; i++) {
      UUID u = new UUID();
      AssertHelper.doAssert(u.toString().length() == 36, "UUID length");
      if ((i % 1000) == 0)
        System.out.println(i);
    }
  }
  static char[] hexChars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
  private static String toHexString(byte v) {
    char[] c = new char[2];
    // Masking after the sign-extending shift keeps negative bytes correct, e.g. (byte)0xA5 gives
    // "a5".
    c[0] = hexChars[(v >> 4) & 0x0F];
    c[1] = hexChars[v & 0x0F];
    return new String(c, 0, 2);
  }
  private static String toHexString(short v) {
    char[] c = new char[4];
    c[0] = hexChars[(v >> 12) & 0xF];
    c[1] = hexChars[(v >> 8) & 0xF];
    c[2] = hexChars[(v >> 4) & 0xF];
    c[3] = hexChars[v & 0xF];
    return new String(c, 0, 4);
  }
  public String toString() {
    if (classNameFactory != null)
      return classNameFactory.convertToString(this.uuidString);
    else
      return this.uuidString;
  }
}
