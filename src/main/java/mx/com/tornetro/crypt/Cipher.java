package mx.com.tornetro.crypt;

/** A block cipher: enciphers and deciphers one block at a time. */
public abstract class Cipher {

	public abstract void encipherBlock(byte[] plain, int po, byte[] cipher, int co);

	public abstract void decipherBlock(byte[] cipher, int co, byte[] plain, int po);

	public abstract int blockSize();
}
