package mx.com.tornetro.crypt;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Deciphers what CipherOutputStream wrote, block by block, and drops the
 * padding of the last block. */
public class CipherInputStream extends FilterInputStream {

	private Cipher cipher;
	private DataInputStream din;
	private byte[] next;
	private byte[] plain;
	private int pos;
	private int end;
	private boolean started;
	private boolean haveNext;

	public CipherInputStream(InputStream in, Cipher cipher) {
		super(in);
		this.cipher=cipher;
		din=new DataInputStream(in);
		next=new byte[cipher.blockSize()];
		plain=new byte[cipher.blockSize()];
	}

	// reads one enciphered block into next; false at the end of the stream
	private boolean readBlock() throws IOException {
		try {
			din.readFully(next);
			return true;
		} catch (EOFException e) {
			return false;
		}
	}

	// deciphers the block read ahead; the last one loses its padding
	private boolean fill() throws IOException {
		if(!started){
			started=true;
			haveNext=readBlock();
		}
		if(!haveNext) return false;
		cipher.decipherBlock(next,0,plain,0);
		pos=0;
		end=plain.length;
		haveNext=readBlock();
		if(!haveNext){
			int pad=plain[plain.length-1];
			if(pad<1 || pad>plain.length)
				throw new IOException("bad padding");
			end=plain.length-pad;
		}
		return true;
	}

	public int read() throws IOException {
		while(pos==end){
			if(!fill()) return -1;
		}
		return plain[pos++]&0xff;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if(len==0) return 0;
		while(pos==end){
			if(!fill()) return -1;
		}
		int n=Math.min(len,end-pos);
		System.arraycopy(plain,pos,b,off,n);
		pos+=n;
		return n;
	}

	public int available() {
		return end-pos;
	}
}
