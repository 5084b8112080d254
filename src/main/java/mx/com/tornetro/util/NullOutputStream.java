package mx.com.tornetro.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Discards every byte. The array write methods of OutputStream go through write(int), so they
 * discard as well.
 */
public class NullOutputStream extends OutputStream{
	
	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(int)
	 */
	public void write(int b) throws IOException {
		/* no hace nada */	
	}

}
