/*
 * Reads a fixed PNG file into memory and writes it to a fixed output file as a big-endian 4-byte
 * length followed by each byte.
 */
package mx.com.tornetro.test;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Img2BigInteger {
    public static void main(String[] args) throws Exception {
	File f = new File("/home/user/icono_ajedrez.png");
	FileInputStream fis = new FileInputStream(f);
	byte[] buf = new byte[(int) f.length()];
	// A single read is used, and a short count throws instead of being retried.
	int n = fis.read(buf); 
	if(n!=f.length()) {
	    throw new RuntimeException("problemas n=" + n + " length=" + f.length());
	}
	FileOutputStream fos = new FileOutputStream("/home/user/big.txt");
	DataOutputStream dout = new DataOutputStream(fos);
	// A 10-byte file gives 14 output bytes: the 4-byte length, then the data.
	dout.writeInt(buf.length);
	for(int i=0; i<buf.length; i++) {
	    dout.writeByte(buf[i]);
	}
	dout.close();
	System.out.println("Listo " + buf.length);
	    
    }

}
