/*
 * Builds and opens tokens with raw RSA exponentiation over BigInteger. A message is cut into
 * 48-byte blocks and each block is raised to a key's exponent. A SHA digest of the message is
 * raised to the sender's private exponent so the receiver can check it. Key pairs are stored as
 * serialized KeyPair objects inside a DES cipher stream keyed from a password, and public keys as
 * plain serialized objects. init must run before the WithDefault methods and testError2, since it
 * fills the key fields they read. The static helpers and main chain the steps: create pairs,
 * extract public keys, write a token, read it back.
 */
package mx.com.tornetro.crypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

public class AsymetricTokenUtil {


    /**
     * Set by init and read there only, to pull the local modulus and exponents out of its private
     * key.
     */
    private KeyPair pair;
    private PublicKey publicKey;
    
    private BigInteger localModulus;            	 // functions as part of both keys
    /**
     * Taken from the local private key; localPublicPow stays null unless that key is an
     * RSAPrivateCrtKey, because getElementFromKey finds no public exponent otherwise.
     */
    private BigInteger localPrivatePow, localPublicPow;  // private and public powers
    /**
     * Taken from the peer's public key: the WithDefault methods encrypt to it and check the peer's
     * signed digests with it.
     */
    private BigInteger remoteModulus;			 // for the key to verify signed tokens
    private BigInteger remotePublicPow;                              	 // assumes the remotePower is public

    // -Dkeypair.password sets the password of the key-pair files that creaPar and main use.
    static final String PAIR_PASSWORD = System.getProperty("keypair.password", "el pato lucas");
	
    /**
     * Loads both key files and caches the numbers the WithDefault methods use; a missing file or
     * wrong password surfaces as IOException from the loaders before any BigInteger field is set.
     */
    public void init(
            String localPairFileName, String password,
            String remotePublicKeyFileName)
            throws IOException {
        pair = loadKeyPair(localPairFileName, password);
        publicKey = loadPublicKey(remotePublicKeyFileName);

        localModulus = getElementFromKey(pair.getPrivate(), "modulus");
        localPrivatePow = getElementFromKey(pair.getPrivate(), "private");
        localPublicPow = getElementFromKey(pair.getPrivate(), "public");

        remoteModulus = getElementFromKey(publicKey, "modulus");
        remotePublicPow = getElementFromKey(publicKey, "public");

    }

    // Reads the requested part (modulus, public or private exponent) from the RSA key
    // itself; null when the key does not hold that part.
    public static BigInteger getElementFromKey(Key key, String part) {
        // Lowercasing lets callers pass "Modulus" or "PUBLIC"; an unknown part name, or a key
        // lacking that part, falls through to null.
        part = part.toLowerCase();
        if (part.equals("modulus") && key instanceof RSAKey) {
            return ((RSAKey) key).getModulus();
        }
        if (part.equals("private") && key instanceof RSAPrivateKey) {
            return ((RSAPrivateKey) key).getPrivateExponent();
        }
        if (part.equals("public") && key instanceof RSAPublicKey) {
            return ((RSAPublicKey) key).getPublicExponent();
        }
        // A private key exposes its public exponent only in CRT form, which is how init obtains
        // localPublicPow from the private half.
        if (part.equals("public") && key instanceof RSAPrivateCrtKey) {
            return ((RSAPrivateCrtKey) key).getPublicExponent();
        }
        return null;
    }

    /**
     * Copies at most length bytes from start, clipped at the array's end, behind a leading 127
     * that keeps the value positive and preserves leading zero bytes of the chunk; decript strips
     * it again. Example: 100 source bytes, start 96, length 48 gives len 4 and a 5-byte result.
     */
    private byte[] createSubArray(byte[] src, int start, int length) {
        // Created byte arrays are correct, considering the zero-byte either
        // for signs on creating from byte[] and yielding friendly byte[] for
        // multiplication.
        int len = (length < (src.length - start)) ? length : (src.length - start);
        byte[] result = new byte[len + 1];
        result[0] = 127;
        for (int i = 0; i < len; i++) {
            result[i + 1] = src[start + i];
        }
        return result;
    }

    /**
     * Output layout is one byte holding the block count, then each block's result as a decimal
     * line. Each block value is at most 49 bytes with its marker, which is 392 bits and so stays
     * below a 1024-bit modulus, letting modPow be undone with the matching exponent.
     */
    private byte[] encript(BigInteger modulo, BigInteger power, byte[] msg) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(baos);
        // we encript packets of 384 bits = 48bytes.
        // the result will be a block containing the 
        // number of blocks, followed by them.

        int blocks = ((msg.length + 47) / 48);
        // Ceiling division by 48: 33 bytes give 1 block, 49 give 2, and an empty message gives 0,
        // so only the count byte is written; write(int) keeps just the low eight bits of the
        // count.
        out.write(blocks);
        for (int i = 0; i < blocks; i++) {
            BigInteger block = new BigInteger(createSubArray(msg, i * 48, 48));
            BigInteger encryptedBlock = block.modPow(power, modulo);
            // println ends each number with the line separator that decript's readLine splits on.
            out.println(encryptedBlock.toString());
        }
        out.close();
        return baos.toByteArray();
    }

    /**
     * Reverses encript: reads the count byte, then that many decimal lines, raises each to the
     * given exponent and drops the first byte of the result, which is the 127 marker when the
     * matching exponent was used. An IOException is printed and yields null instead of being
     * thrown.
     */
    private byte[] decript(BigInteger modulo, BigInteger power, byte[] msg) {
        ByteArrayOutputStream baos;
        try {
            baos = new ByteArrayOutputStream();
            ByteArrayInputStream bais = new ByteArrayInputStream(msg);
            DataInputStream in = new DataInputStream(bais);
            // read returns 0 to 255, or -1 on empty input, in which case the loop does not run.
            int blocks = in.read();
            BigInteger part = null;
            for (int i = 0; i < blocks; i++) {
                part = new BigInteger(in.readLine());
                BigInteger decryptedBlock = part.modPow(power, modulo);
                // now we have to remove the first byte because
                // it had the bias for friendly. See comments in
                // createSubArray method
                byte[] tmp = decryptedBlock.toByteArray();
                byte[] result = new byte[tmp.length - 1];
                for (int j = 1; j < tmp.length; j++) {
                    result[j - 1] = tmp[j];
                }
                baos.write(result);
            }
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return baos.toByteArray();
    }

    /**
     * These four wrappers pick modulus and exponent from the key and reject a key lacking either
     * with SecurityException; a private key passed to the public variants needs CRT form.
     */
    public byte[] encriptWithPublic(Key key, byte[] msg) {
        BigInteger modulo = getElementFromKey(key, "modulus");
        BigInteger pow = getElementFromKey(key, "public");
        if (modulo == null || pow == null) {
            throw new SecurityException("wrong key type");
        }
        return encript(modulo, pow, msg);
    }

    public byte[] encriptWithPrivate(Key key, byte[] msg) {
        BigInteger modulo = getElementFromKey(key, "modulus");
        BigInteger pow = getElementFromKey(key, "private");
        if (modulo == null || pow == null) {
            throw new SecurityException("wrong key type");
        }
        return encript(modulo, pow, msg);
    }

    public byte[] decriptWithPublic(Key key, byte[] msg) {
        BigInteger modulo = getElementFromKey(key, "modulus");
        BigInteger pow = getElementFromKey(key, "public");
        if (modulo == null || pow == null) {
            throw new SecurityException("wrong key type");
        }
        return decript(modulo, pow, msg);
    }

    public byte[] decriptWithPrivate(Key key, byte[] msg) {
        BigInteger modulo = getElementFromKey(key, "modulus");
        BigInteger pow = getElementFromKey(key, "private");
        if (modulo == null || pow == null) {
            throw new SecurityException("wrong key type");
        }
        return decript(modulo, pow, msg);
    }

    /**
     * Encrypts msg to the peer's public key and signs its SHA digest with the local private
     * exponent, both cached by init, then joins the two results as base-32 numbers around a '.'.
     * The dot cannot clash with base-32 digits, which are 0-9 and a-v.
     */
    public byte[] encryptAndSignWithDefault(byte[] msg) {
        SHA digest = new SHA();
        byte[] crc = digest.digest(msg);
        byte[] cryptMsg = encript(remoteModulus, remotePublicPow, msg);
        byte[] signedCrc = encript(localModulus, localPrivatePow, crc);
        // This can be transfer.
        // change bytes toHEXString is a posibility
        BigInteger envelopMsg = new BigInteger(cryptMsg);
        BigInteger envelopCrc = new BigInteger(signedCrc);
        // we join the two bugintegers with a '.' in base 32
        String envelop =
                new StringBuffer(envelopMsg.toString(32)).append(".").append(envelopCrc.toString(32)).toString();
        return envelop.getBytes();
    }

    /**
     * Same envelope as encryptAndSignWithDefault but with keys passed in, so no init is needed:
     * pub is the receiver's key and priv the sender's.
     */
    public byte[] encryptAndSign(PublicKey pub, PrivateKey priv, byte[] msg) {
        SHA digest = new SHA();
        byte[] crc = digest.digest(msg);
        byte[] cryptMsg = encriptWithPublic(pub, msg);
        byte[] signedCrc = encriptWithPrivate(priv, crc);
        // This can be transfer.
        // change bytes to HEXString is a posibility
        BigInteger envelopMsg = new BigInteger(cryptMsg);
        BigInteger envelopCrc = new BigInteger(signedCrc);
        // we join the two bugintegers with a '.' in base 32
        String envelop =
                new StringBuffer(envelopMsg.toString(32)).append(".").append(envelopCrc.toString(32)).toString();
        return envelop.getBytes();
    }

    /**
     * Splits the envelope at the first '.', decrypts the message with the local private exponent
     * and the signed digest with the peer's public exponent, and returns the message only when
     * that digest equals a fresh SHA digest of it. A token with no '.' makes substring throw, and
     * a mismatch throws SecurityException.
     */
    public byte[] decryptAndVerifyWithDefault(byte[] token) {
        String envelop = new String(token);
        BigInteger envelopMsg =
                new BigInteger(envelop.substring(0, envelop.indexOf('.')), 32);
        BigInteger envelopCrc =
                new BigInteger(envelop.substring(envelop.indexOf('.') + 1), 32);

        // toByteArray restores the encript layout, count byte first, under the byte range noted in
        // encryptAndSignWithDefault.
        byte[] msg = decript(localModulus, localPrivatePow, envelopMsg.toByteArray());
        byte[] crc = decript(remoteModulus, remotePublicPow, envelopCrc.toByteArray());

        SHA digest = new SHA();
        byte[] calcCRC = digest.digest(msg);

        if (!Arrays.equals(crc, calcCRC)) {
            throw new SecurityException("Message with invalid CRC");
        }
        return msg;
    }

    /**
     * Key-argument twin of decryptAndVerifyWithDefault: priv is the receiver's key, pub the
     * sender's.
     */
    public byte[] decryptAndVerify(PublicKey pub, PrivateKey priv, byte[] token) {
        String envelop = new String(token);
        BigInteger envelopMsg =
                new BigInteger(envelop.substring(0, envelop.indexOf('.')), 32);
        BigInteger envelopCrc =
                new BigInteger(envelop.substring(envelop.indexOf('.') + 1), 32);

        byte[] msg = decriptWithPrivate(priv, envelopMsg.toByteArray());
        byte[] crc = decriptWithPublic(pub, envelopCrc.toByteArray());

        SHA digest = new SHA();
        byte[] calcCRC = digest.digest(msg);

        if (!Arrays.equals(crc, calcCRC)) {
            throw new SecurityException("Message with invalid CRC");
        }
        return msg;
    }

    /**
     * Generates an RSA pair of strength bits; encript's 49-byte block values need a modulus wider
     * than 392 bits to come back intact.
     */
    public KeyPair createKeyPair(int strength)
            throws NoSuchAlgorithmException {

        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(strength);
        KeyPair pair = kpg.generateKeyPair();
        return pair;
    }

    /**
     * Serializes the whole pair through a DES cipher stream keyed by Password.keyFromPassword, so
     * loadKeyPair must be given the same password to read it.
     */
    public void saveKeyPair(KeyPair pair, String fileName, String password)
            throws IOException {

        FileOutputStream fos = new FileOutputStream(new File(fileName));
        Cipher cipher = new DES(Password.keyFromPassword(password));
        CipherOutputStream cos = new CipherOutputStream(fos, cipher);
        ObjectOutputStream oos = new ObjectOutputStream(cos);
        oos.writeObject(pair);
        oos.close();
    }

    /**
     * Mirror of saveKeyPair; a ClassNotFoundException from readObject is rethrown as IOException
     * so callers handle one exception type.
     */
    public KeyPair loadKeyPair(String fileName, String password)
            throws IOException {
        FileInputStream fis = new FileInputStream(new File(fileName));
        Cipher cipher = new DES(Password.keyFromPassword(password));
        CipherInputStream cis = new CipherInputStream(fis, cipher);
        ObjectInputStream ois = new ObjectInputStream(cis);
        KeyPair pair = null;
        try {
            pair = (KeyPair) ois.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(
                    new StringBuffer("Problemas: ClassNotFoundException:").append(e.
                    getMessage()).toString());
        }
        ois.close();
        return pair;
    }

    /**
     * The public key is written as a plain serialized object, without the password layer the pair
     * file gets.
     */
    public void savePublicKey(PublicKey pub, String fileName)
            throws IOException {

        FileOutputStream fos = new FileOutputStream(new File(fileName));
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(pub);
        oos.close();
    }

    public PublicKey loadPublicKey(String fileName) throws IOException {
        FileInputStream fis = new FileInputStream(new File(fileName));

        ObjectInputStream ois = new ObjectInputStream(fis);
        PublicKey key;
        try {
            key = (PublicKey) ois.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(
                    new StringBuffer("Problemas: ClassNotFoundException:").append(e.
                    getMessage()).toString());
        }
        ois.close();
        return key;
    }



    /**
     * Writes a new 1024-bit pair under PAIR_PASSWORD, the password main's other steps use to
     * reopen it.
     */
    public static void creaPar(String location)
            throws NoSuchAlgorithmException, IOException {
        AsymetricTokenUtil tokenHelper = new AsymetricTokenUtil();
        KeyPair pair = tokenHelper.createKeyPair(1024);
        tokenHelper.saveKeyPair(pair, location, PAIR_PASSWORD);
    }

    public static void guardaPublic(PublicKey key, String location)
            throws IOException {
        AsymetricTokenUtil tokenHelper = new AsymetricTokenUtil();
        tokenHelper.savePublicKey(key, location);
    }

    /**
     * Publishes the public half of a stored pair so the peer can load it with loadPublicKey or
     * init.
     */
    public static void crearPublic(
            String pairFileName, String password,
            String publicFileName)
            throws IOException {
        AsymetricTokenUtil tokenHelper = new AsymetricTokenUtil();
        
        KeyPair pair =
                tokenHelper.loadKeyPair(pairFileName, password);
        tokenHelper.savePublicKey(pair.getPublic(), publicFileName);
    }

    /**
     * Writes the token for message: encrypted to the key in publicKeyFileName and signed with the
     * stored pair's private key.
     */
    public static void cryptMessageAndSign(
            String pairFileName,
            String password, String publicKeyFileName, String message,
            String messageFileName)
            throws IOException {
        AsymetricTokenUtil tokenHelper = new AsymetricTokenUtil();
        
        KeyPair pair = tokenHelper.loadKeyPair(pairFileName, password);
        PublicKey pub = tokenHelper.loadPublicKey(publicKeyFileName);

        byte[] token = tokenHelper.encryptAndSign(pub, pair.getPrivate(), message.getBytes());
        FileOutputStream fos = new FileOutputStream(new File(messageFileName));
        fos.write(token);
        fos.close();

    }

    /**
     * Reads the token file in one readFully call into an array sized by the file length, then
     * decrypts with this pair's private key and checks the signature with the sender's public key.
     */
    public static byte[] decryptMessageAndVerify(
            String pairFileName, String password,
            String publicKeyFileName,
            String tokenFileName)
            throws IOException {
        AsymetricTokenUtil tokenHelper = new AsymetricTokenUtil();
        
        KeyPair pair = tokenHelper.loadKeyPair(pairFileName, password);
        PublicKey pub = tokenHelper.loadPublicKey(publicKeyFileName);

        File file = new File(tokenFileName);
        FileInputStream fis = new FileInputStream(file);
        byte[] token = new byte[(int) file.length()];

        DataInputStream bis = new DataInputStream(fis);
        bis.readFully(token);
        byte[] message = tokenHelper.decryptAndVerify(pub, pair.getPrivate(), token);
        return message;
    }

    /**
     * Sets up two helpers with crossed key files, each holding its own pair and the other's public
     * key, and passes a token from the first to the second; the files from main steps 0 and 1 must
     * already exist.
     */
    public static void testDefault()
            throws IOException {
        AsymetricTokenUtil codiceHelper = new AsymetricTokenUtil();
        codiceHelper.init("/tmp/privateCODICE.pair", PAIR_PASSWORD, "/tmp/publicL2B.key");
        AsymetricTokenUtil l2bHelper = new AsymetricTokenUtil();
        l2bHelper.init("/tmp/privateL2B.pair", PAIR_PASSWORD, "/tmp/publicCODICE.key");
        String msg = "Carlos Ruiz Soto Carlos Ruiz Soto";
        for (int u = 0; u < 1; u++) {
            byte[] crypt = codiceHelper.encryptAndSignWithDefault(msg.getBytes());
            System.out.println(new StringBuffer(new String(crypt)).append("\nlength=").append(crypt.length).toString());
            byte[] original = l2bHelper.decryptAndVerifyWithDefault(crypt);

            System.out.println(new StringBuffer("[").append(new String(original)).append("]").toString());
            msg += " ";
        }
    }

    /**
     * Round-trips a digest through the local private and then public exponent 300 times, adding a
     * space to the message each pass to vary the digest, and throws RuntimeException on the first
     * mismatch; needs init and a CRT private key so localPublicPow is set.
     */
    public void testError2() {
        String msg = "Carlos Ruiz Soto Carlos Ruiz Soto";
        for (int u = 0; u < 300; u++) {
            SHA digest = new SHA();
            byte[] crc = digest.digest(msg.getBytes());
            System.out.println(new StringBuffer("digestado(1):[").append(new BigInteger(crc)).append(" -->").append(crc.length).toString());
            // pruebo si puedo recrear el objeto desde el biginteger
            byte[] tmp = (new BigInteger(crc)).toByteArray();
            for (int t = 0; t < tmp.length; t++) {
                System.out.print(new StringBuffer(tmp[t] + "").append(" ").toString());
            }
            System.out.println();

            byte[] signedCrc = encript(localModulus, localPrivatePow, crc);
            System.out.println(new StringBuffer("encriptado(1.2):[").append(new BigInteger(signedCrc)).append(" ->").append(signedCrc.length).toString());
            byte[] prueba = decript(localModulus, localPublicPow, signedCrc);
            System.out.println(new StringBuffer("digestado(1.5):[").append(new BigInteger(prueba)).append(" -->").append(prueba.length).toString());
            tmp = (new BigInteger(prueba)).toByteArray();
            for (int t = 0; t < tmp.length; t++) {
                System.out.print(new StringBuffer(tmp[t] + "").append(" ").toString());
            }
            System.out.println();
            System.out.println(new StringBuffer("son iguales:").append(Arrays.equals(prueba, crc)).toString());
            if (!Arrays.equals(prueba, crc)) {
                throw new RuntimeException("muy mal");
            }
            msg += " ";
            System.out.println("\n\n");
        }

    }

    /**
     * Runs testError2 on a helper initialised from the first pair file and the second party's
     * public key.
     */
    public static void testError()
            throws IOException {
        AsymetricTokenUtil codiceHelper = new AsymetricTokenUtil();
        codiceHelper.init("/tmp/privateCODICE.pair", PAIR_PASSWORD, "/tmp/publicL2B.key");
        codiceHelper.testError2();
    }

    /**
     * The first argument picks a step, default 4: 0 creates both pairs, 1 extracts their public
     * keys, 2 writes a token from the first party to the second, 3 reads and prints it, 4 and 5
     * run the tests, and other numbers match no case. Steps 2 to 5 need the files from steps 0 and
     * 1.
     */
    public static void main(String[] args)
            throws NoSuchAlgorithmException, IOException {
        int prueba = args.length > 0 ? Integer.parseInt(args[0]) : 4;
        switch (prueba) {
            case 0:
                creaPar("/tmp/privateCODICE.pair");
                creaPar("/tmp/privateL2B.pair");
                break;
            case 1:
                crearPublic("/tmp/privateCODICE.pair", PAIR_PASSWORD, "/tmp/publicCODICE.key");
                crearPublic("/tmp/privateL2B.pair", PAIR_PASSWORD, "/tmp/publicL2B.key");
                break;
            case 2:
                cryptMessageAndSign(
                        "/tmp/privateCODICE.pair",
                        PAIR_PASSWORD,
                        "/tmp/publicL2B.key",
                        "<info><name>Carlos Ruiz</name><account>1234 5678 1234 5678</account></info>",
                        "/tmp/token.codiceTOl2b");
                break;
            case 3:
                byte[] message = decryptMessageAndVerify(
                        "/tmp/privateL2B.pair", PAIR_PASSWORD,
                        "/tmp/publicCODICE.key",
                        "/tmp/token.codiceTOl2b");
                System.out.println(new String(message));
                break;
            case 4:
                testDefault();
                break;
            case 5:
                testError();
                break;
        }
        // Prints the two's-complement bytes of -129, which are -1 and 127 (0xFF7F), the sign
        // encoding that createSubArray's positive marker byte keeps out of the blocks.
        BigInteger x = new BigInteger("-129");
        for (int k = 0; k < x.toByteArray().length; k++) {
            System.out.println(x.toByteArray()[k]);
        }
    }
}
