/*
 * Turns passwords into keys and stored digests. keyFromPassword and nextKeyFromPassword hash the
 * password's chars with SHA and read eight digest bytes as a long, which AsymetricTokenUtil uses
 * as the DES key for pair files. digestPassword and digestPassword2 return a text digest, choosing
 * on first call between that SHA-based long and an MD5 hash from a shared static MessageDigest.
 */
package mx.com.tornetro.crypt;

import java.math.BigInteger;
import java.security.AccessControlException;
import java.security.MessageDigest;

public class Password {
	
	private static MessageDigest digest;
	/**
	 * Set only by the static block; when MD5 is unavailable it keeps the cause, and the MD5
	 * branches rethrow it as RuntimeException.
	 */
	private static Exception initException;
        /**
         * Null until the first digestPassword or digestPassword2 call fixes it from the passwords
         * property; later property changes are then ignored, and setting it beforehand skips the
         * property.
         */
        public static Boolean USE_SHA = null;
	
	static {
		try {
			digest=MessageDigest.getInstance("MD5");
		}
                catch (Exception ex) {
			ex.printStackTrace();
			initException=ex;
		}
	}
	
	/** Returns 8 byte key value from password.
	 * <p>
	 * Every char of the password is coded into two bytes, the
	 * resulting byte array is hashed with SHA and the first eight
	 * bytes of the hash form the key value.
	 */
	public static long keyFromPassword(String password){
		
		// Code into a byte array, avoiding language-specific
		// manipulations.
		byte[] passwordBytes=new byte[password.length()*2];
		// Each char becomes two bytes, high byte first: 'A' (0x0041) gives 0x00 then 0x41, so the
		// bytes do not depend on the platform charset.
		for(int i=0; i<password.length(); i++){
                    char c=password.charAt(i);
                    passwordBytes[i*2]=(byte)(c>>8);
                    passwordBytes[i*2+1]=(byte)c;
		}
		
		// Hash it.
		SHA hash=new SHA();
		byte[] keyBytes=hash.digest(passwordBytes);
		// The first eight digest bytes form the key; nextKeyFromPassword reads from offset 8 of
		// the same digest instead.
		return Crypt.bytesToLong(keyBytes,0);
	}
	
	/** A second function to generate another key.
	 * Uses the next eight bytes of the same SHA hash.
	 */
	public static long nextKeyFromPassword(String password){
		
		// Code into a byte array, avoiding language-specific
		// manipulations.
		byte[] passwordBytes=new byte[password.length()*2];
		for(int i=0; i<password.length(); i++){
                    char c=password.charAt(i);
                    passwordBytes[i*2]=(byte)(c>>8);
                    passwordBytes[i*2+1]=(byte)c;
		}
		
		SHA hash=new SHA();
		byte[] keyBytes=hash.digest(passwordBytes);
		return Crypt.bytesToLong(keyBytes,8);
	}
	
    
	/**
	 * Synchronized because the static MessageDigest holds state between reset and digest, and
	 * USE_SHA is set lazily.
	 */
	public synchronized static String digestPassword(String password){
            String algoritmoDefault = "MD5";


            // A security manager may refuse the property read; the exception is only reported and
            // the MD5 default stays.
            try{
                algoritmoDefault = System.getProperty("passwords", "MD5");
            }
            catch (AccessControlException ae){
                System.out.println("AccessControlException processed!"); 
            }
            catch (SecurityException se){
                System.out.println("SecurityException processed!"); 
            }


            if(USE_SHA == null){
                if(algoritmoDefault.equalsIgnoreCase("SHA"))
                    USE_SHA = new Boolean(true);
                else
                    USE_SHA = new Boolean(false);
            }
                 
            
            // In SHA mode the result is the decimal form of the key long, with a leading '-' when
            // it is negative.
            if(USE_SHA)
                return ""+Password.keyFromPassword(password);
            
            
            if(initException!=null)
    		throw new RuntimeException(
                    initException.getClass().getName()+
                    ":"+initException.getMessage());
            digest.reset();
            // getBytes uses the platform default charset, so a non-ASCII password's bytes depend
            // on that setting.
            byte[] hashBytes=digest.digest(password.getBytes());
            byte[] bytes=new byte[hashBytes.length+1];
            
            // leading zero byte keeps the number positive
            System.arraycopy(hashBytes,0,bytes,1,hashBytes.length);
            BigInteger inte= new BigInteger(bytes);
            // Base 16 drops leading zeros: a hash starting with byte 0x05 yields a string starting
            // with "5", so the result can be shorter than 32 characters.
            return inte.toString(16);

	}
	
    public synchronized static String digestPassword2(String password){
            String algoritmoDefault = "MD5";
            
            try{
                algoritmoDefault = System.getProperty("passwords", "MD5");
            }
            catch (AccessControlException ae){
                System.out.println("AccessControlException processed!"); 
            }
            catch (SecurityException se){
                System.out.println("SecurityException processed!"); 
            }


            
            if(USE_SHA == null){
                if(algoritmoDefault.equalsIgnoreCase("SHA"))
                    USE_SHA = new Boolean(true);
                else
                    USE_SHA = new Boolean(false);
            }
                 
            
            if(USE_SHA)
                return ""+Password.keyFromPassword(password);
            
            
            if(initException!=null)
    		throw new RuntimeException(
                    initException.getClass().getName()+
                    ":"+initException.getMessage());
            digest.reset();
            byte[] hashBytes=digest.digest(password.getBytes());
            
            // Base64 of the 16-byte MD5 hash is 24 characters ending in "==", unlike
            // digestPassword's hex form.
            return java.util.Base64.getEncoder().encodeToString(hashBytes);

	}
    
    /**
     * Test the class.
     */

    public static void main(String[] args) {
        try{
            System.out.println(digestPassword2("secreto"));
            
        }catch (Exception ex) {
            ex.printStackTrace();
        }

	}
   
    
}
