/*
 * Creates three small holder objects with strings of different lengths, prints each length, then
 * sleeps 30 seconds. During the pause the running process can be inspected while all three objects
 * are still reachable.
 */
package mx.com.tornetro.test;

public class TestKill3 {

  static class IWString {
    public String x;
  }

  public TestKill3() {

  }

  public static void main(String[] args) throws Exception {
    IWString a = new IWString();
    a.x = "Carlos";
    IWString b = new IWString();
    b.x = "12345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890";
    IWString c = new IWString();
    c.x = "qazwsxedcrfvtgbyhnuj";

    System.out.println(a.x.length());
    System.out.println(b.x.length());
    System.out.println(c.x.length());

    Thread.sleep(30000);

  }
}
