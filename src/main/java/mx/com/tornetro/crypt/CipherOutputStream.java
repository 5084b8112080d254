package mx.com.tornetro.crypt;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Enciphers what is written, block by block. On close the last block is padded
 * with n bytes of value n (1 to blockSize), so a whole padding block follows
 * data that fills its blocks. */
public class CipherOutputStream extends FilterOutputStream {

	private Cipher cipher;
	private byte[] plain;
	private byte[] crypted;
	private int count;

	public CipherOutputStream(OutputStream out, Cipher cipher) {
		super(out);
		this.cipher=cipher;
		plain=new byte[cipher.blockSize()];
		crypted=new byte[cipher.blockSize()];
	}

	public void write(int b) throws IOException {
		plain[count++]=(byte)b;
		if(count==plain.length){
			cipher.encipherBlock(plain,0,crypted,0);
			out.write(crypted);
			count=0;
		}
	}

	public void close() throws IOException {
		int pad=plain.length-count;
		for(int i=0; i<pad; i++){
			write(pad);
		}
		super.close();
	}
}
