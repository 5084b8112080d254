package mx.com.tornetro.crypt;

/** Byte and long conversions of the crypt package: eight bytes, big-endian. */
public class Crypt {

	public static long bytesToLong(byte[] b, int off) {
		long v=0;
		for(int i=0; i<8; i++){
			v=(v<<8)|(b[off+i]&0xff);
		}
		return v;
	}

	public static void longToBytes(long v, byte[] b, int off) {
		for(int i=7; i>=0; i--){
			b[off+i]=(byte)v;
			v>>>=8;
		}
	}
}
