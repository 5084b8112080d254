/*
 * Logs at debug level in the constructor and in execute; execute then always throws a
 * RuntimeException.
 */
package mx.com.tornetro.test.log4j;

import org.apache.log4j.Logger;

public class B {
	static Logger log = Logger.getLogger(B.class);
	public B() {
		log.debug("Constructor de 'B'");
	}
	
	public void execute() {
		log.debug("en B.execute");
		throw new RuntimeException("problemas");
	}
}
