/*
 * Prints the JVM class name of byte[], which is "[B".
 */
package mx.com.tornetro.test;

public class ClassNameTest {

    public static void main(String [] args) {
	System.out.println(byte[].class.getName());
    } 

}
