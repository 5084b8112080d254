/*
 * Prints every package defined by the calling class loader and its parents, with its name in
 * quotes and its implementation and specification title, vendor and version, which print null when
 * the manifest gives none. It then looks up one package by name; String.valueOf prints "null" when
 * that package is not defined.
 */
package mx.com.tornetro.test;

public class TestManifest {
    public TestManifest() {
    }

    public static void main(String[] args) throws Exception {
        System.out.println("------");
        Package pkg[] = Package.getPackages();
        for (int i=0; i<pkg.length; i++) {
            System.out.println(pkg[i]);
            System.out.println("'"+pkg[i].getName()+"'");
            System.out.println(pkg[i].getImplementationTitle());
            System.out.println(pkg[i].getImplementationVendor());
            System.out.println(pkg[i].getImplementationVersion());
            System.out.println(pkg[i].getSpecificationTitle());
            System.out.println(pkg[i].getSpecificationVendor());
            System.out.println(pkg[i].getSpecificationVersion());
            System.out.println("------------------------------");
        }
        Package ppp = Package.getPackage("mx.com.tornetro.util");
        System.out.println("ppp="+String.valueOf(ppp));
    }
}
