/*
 * Uppercases a name, turns its accented capitals into regex wildcards, then finds it in a
 * pipe-separated list and prints the whole matching entry.
 */
package mx.com.tornetro.test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternTest {

	public static void main(String[] args) throws Exception {
		String name = "José Pérez L";
		String BD   = "ANA TORRES|JOSE PEREZ LOPEZ|";

		String n = name.toUpperCase();
		// "JOSÉ PÉREZ L" becomes "JOS. P.REZ L", which matches "JOSE PEREZ LOPEZ" at index 11.
		n = n.replaceAll("[ÁÉÍÓÚÑ]", ".");
		System.out.println("n=" + n);

		Pattern p = Pattern.compile(n);
		Matcher m = p.matcher(BD);
		System.out.println(m.find());
		int beg = m.start();
		int pipe = BD.indexOf("|", beg);
		// The entry is cut from the match start to the next pipe, printing "JOSE PEREZ LOPEZ".
		System.out.println( BD.substring(beg, pipe) );

	}
	
}
