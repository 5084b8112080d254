package mx.com.tornetro.crypt;

public class DES extends Cipher {
	
	protected long[] keys;
	
	public DES(long key){
		keys=DEA.makeKeys(key);
	}
	
	public void encipherBlock(byte[] plain, int po, byte[] cipher, int co) {
		long plainText=Crypt.bytesToLong(plain,po);

		long cipherText=encrypt(plainText);
		Crypt.longToBytes(cipherText,cipher,co);
		
	}
	
	public void decipherBlock(byte[] cipher, int co, byte[] plain, int po) {
		long cipherText=Crypt.bytesToLong(cipher,co);
		long plainText=decrypt(cipherText);
		Crypt.longToBytes(plainText,plain,po);
	}
	
	public int blockSize() {
		return 8;
	}
	public final long encrypt(long w) {
        long[] keys = this.keys;
        // Compute Initial Permutation
        long x = DEA.initialPerm(w);
		
        int l = (int)(x>>>32); int r = (int)x;
        int tmp;
        // 16 rounds
        for (int i=0; i<16; i++) {
			int fr=DEA.desFunc(r,keys[i]);
			tmp = l;
			l = r;
			r = tmp^fr;
        }
        long y = ((((long)r) << 32)| (l & 0xffffffffL));
        // Return result of Final Permutation
        return DEA.finalPerm(y);
    }
	
	public final long decrypt(long w) {
        long[] keys = this.keys;
        // Compute Initial Permutation
        long x = DEA.initialPerm(w);
		
        int l = (int)(x>>>32); int r = (int)x;
        int tmp;
        // 16 rounds, subkeys in reverse order
        for (int i=15; i>=0; i--) {
			int fr=DEA.desFunc(r,keys[i]);
			tmp = l;
			l = r;
			r = tmp^fr;
        }
        long y = ((((long)r) << 32)| (l & 0xffffffffL));
        // Return result of Final Permutation
        return DEA.finalPerm(y);
    }
	
    public static long paritySet(long key){
        long pKey=
                key>>1^key>>2^key>>3^key>>4^key>>5^key>>6^key>>7;
        // turn on last bit of each byte. For pKey bits off, this will
        // not alter result since the xor, below, will not turn them
        // on anyway.
        key|=0x0101010101010101L;
        // if pKey bit off, the xor below will turn off each byte's
        // last bit of key. Otherwise, 0^1=1 and 1^1=0, so the bit
        // remains as it has always been.
        return key^(pKey&0x0101010101010101L);
    }

    public static boolean isParity(long key){
        if(key==DES.paritySet(key)) return true;
        return false;
    }
}
