/*
 * Watches finalization of two objects that point at each other: prueba builds the cycle and drops
 * it on return, and main then requests garbage collection twice with pauses. The mutual references
 * do not keep the pair reachable, so each finalize may print its name once the collector reclaims
 * it.
 */
package mx.com.tornetro.test;

public class TestGC {

  static class cosa {
    public String name;
    public cosa otra;
    public cosa(String n) {
      name = n;
    }
    protected void finalize() throws Throwable {
      System.out.println("eliminando "+name);
    }
  }

  public static void consume() {
  }

  public static void prueba() {
    cosa a = new cosa("a");
    cosa b = new cosa("b");
    b.otra = a;
    a.otra = b;
  }

  public static void main(String[] args) throws Exception {
    prueba();
    System.out.println("1");
    Thread.currentThread().sleep(1000);
    TestGC.consume();
    Runtime.getRuntime().gc();
    System.out.println("2");
    Thread.currentThread().sleep(1000);
    TestGC.consume();
    Runtime.getRuntime().gc();
    System.out.println("3");
    Thread.currentThread().sleep(1000);
    System.out.println("4");
  }

}
