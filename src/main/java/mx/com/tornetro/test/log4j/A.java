/*
 * Logs a start message, then calls B.execute. That call always throws, so the fatal log runs and
 * "Terminando 'A'" is never logged.
 */
package mx.com.tornetro.test.log4j;

import org.apache.log4j.Logger;

public class A {
	
	static Logger log = Logger.getLogger(A.class);
	public static void main(String[] args) {
		
		try {
			log.info("Iniciando 'A'");
			B b = new B();
			b.execute();
			log.info("Terminando 'A'");
		} catch (Throwable ex) {
			log.fatal("problemas serios en A", ex);
		}
	}
}
