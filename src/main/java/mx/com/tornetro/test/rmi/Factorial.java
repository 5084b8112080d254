/*
 * Computes n! as a BigInteger in two ways, a recursive fact and an iterative factorial. main times
 * both for the number in args[0].
 */
package mx.com.tornetro.test.rmi;

import java.math.BigInteger;

public class Factorial {

   public static BigInteger fact(int n) {
      // Any n of 1 or less, zero and negatives included, gives 1. For example, fact(3) = fact(2)·3
      // = fact(1)·2·3 = 6.
      if (n <= 1)
         return new BigInteger("1");
      else
         return fact(n-1).multiply(new BigInteger(""+n));
   }
   
   public static BigInteger factorial(int m) {
       BigInteger n = new BigInteger("1");
       // Starts at 2, so m of 1 or less returns 1.
       for (int j=2; j<=m; j++) {
          n = n.multiply(new BigInteger(""+j));
       }
       return n;
   }

   public static void main(String[] args) {
      System.out.println("Calculando...");
      long t1 = System.currentTimeMillis();
      // args[0] must be present and numeric, or this line throws.
      int m = Integer.parseInt(args[0]);
      BigInteger n = factorial(m);
      long t2 = System.currentTimeMillis();
      System.out.println(n);
      System.out.println("Numero tiene " + n.toString().length() + " digitos");
      System.out.println("tiempo de calculo " + (t2-t1));
      
      // prueba con la version recursiva
      if (m < 10000) {
          t1 = System.currentTimeMillis();
          n = fact(Integer.parseInt(args[0]));
          t2 = System.currentTimeMillis();
          System.out.println("Numero tiene " + n.toString().length() + " digitos");
          System.out.println("tiempo de calculo " + (t2-t1));
      }

   }

}
