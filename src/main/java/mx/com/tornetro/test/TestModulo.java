/*
 * Encrypts and signs a message with raw RSA arithmetic on BigInteger, then reverses both steps.
 * main makes sender and receiver 512-bit key pairs and extracts each modulus and exponent. It
 * encrypts the message with the receiver's public exponent and its MD5 digest with the sender's
 * private exponent. The two results are joined as base-32 text around a dot, then split, decrypted
 * with the opposite exponents, and the digests compared. encript and decript share one format: an
 * int block count, then one serialized BigInteger per 48-byte chunk, each chunk prefixed by a
 * marker byte that decript strips.
 */
package mx.com.tornetro.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import mx.com.tornetro.crypt.AsymetricTokenUtil;

public class TestModulo {
  static BigInteger EE = new BigInteger("B827",16);

  static BigInteger N = new BigInteger(
                                       "160749241545633042475007412281970829430023391023357006588247021901757399817286284615009932354546995251682020687615178712196501149927610161857348988678470807944838364751906783676272489636794927918319762540757463605138939351945774919485931888651632092139488705171609648824171501904359509000684911108707286911921");

  static BigInteger E = new BigInteger("65537");

  static BigInteger D = new BigInteger(
                                       "81119045980090269324708868867805045560671583806467536229710018895203026179979126368121953748715660267690431179040987386816038055303201600209747863856667008280991997154198109267683420022660048850035343643615357838609129164693375762160477290822267442890742359836384140692824850283974824663016721281816504537537");
  static BigInteger P = new BigInteger("12768499772910809744495290967342374908030341881495700109517055565331151569425488553836803639504475910605813227384877586883272637762148566061188912325187859");

  /**
   * Trial division: tries every divisor from 2 up to n-1, printing each remainder, and returns
   * false at the first exact divisor, so its cost grows with n itself. Example: n=9 gives
   * remainder 1 for 2 and 0 for 3, so false. For n=2 the remainder is 0, but 2 is not below n, so
   * the loop ends and 2>1 returns true; n=1 and n=0 return false.
   */
  public static boolean isPrime(BigInteger n) {
    BigInteger divisor = new BigInteger("2");
    BigInteger cero = new BigInteger("0");
    BigInteger uno = new BigInteger("1");
    do {
      BigInteger remainder = n.remainder(divisor);
      System.out.println("remainder="+remainder+"\t"+divisor);
      if (remainder.equals(cero) && divisor.compareTo(n)<0) {
        return false;
      }
      divisor = divisor.add(uno);
    } while (divisor.compareTo(n)<0);
    return n.compareTo(uno)>0;
  }

  // Lee de la llave RSA misma la parte pedida: modulus, public o private; null si la llave no la tiene
  private static BigInteger getElementFromKey(Key k, String part) {
    return AsymetricTokenUtil.getElementFromKey(k, part);
  }

  private static byte[] createSubArray(byte[] src, int start, int length) {
    // Clamps to what is left of src. Example: 90 bytes, start 48, length 48 gives len 42.
    // A leading 127 keeps the number positive and its zero bytes; decript drops it.
    int len = (length<(src.length-start)) ? length : (src.length-start);
    System.out.println("len="+len);
    byte[] result = new byte[len+1];
    result[0] = 127;
    for (int i=0; i<len; i++) {
      result[i+1] = src[start+i];
    }
    return result;
  }

  private static byte[] encript(BigInteger modulo, BigInteger power, byte[] msg) {
    ByteArrayOutputStream baos = null;
    try {
      baos= new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      // Integer division plus one always adds a block. Example: the 90-byte message gives 90/48+1
      // = 2 blocks, 48 and 42 bytes, and the 16-byte digest gives 1. A 96-byte message would give
      // 3, the last holding only the marker byte, which decrypts to no output.
      int blocks = (msg.length / 48) + 1;
      System.out.println("blocks="+blocks);
      // The count goes first so decript knows how many BigInteger objects to read back.
      oos.writeInt(blocks);
      for (int i=0; i<blocks; i++) {
        // A 48-byte chunk and its leading byte are 392 bits, below the 512-bit modulus from main,
        // so modPow does not wrap it.
        BigInteger block = new BigInteger(createSubArray(msg, i*48, 48));
        BigInteger encryptedBlock = block.modPow(power, modulo);
        System.out.println("encrypt:"+encryptedBlock);
        oos.writeObject(encryptedBlock);
      }
      oos.close();
    }
    catch (IOException e) {
      e.printStackTrace();
      // Any write error returns null instead of partial ciphertext.
      return null;
    }
    System.out.println("encrypt lengtn="+baos.toByteArray().length);
    return baos.toByteArray();
  }

  private static byte[] decript(BigInteger modulo, BigInteger power, byte[] msg) {
    ByteArrayOutputStream baos = null;
    try {
      baos = new ByteArrayOutputStream();
      ByteArrayInputStream bais = new ByteArrayInputStream(msg);
      ObjectInputStream ois = new ObjectInputStream(bais);
      // Must read exactly what encript wrote: the count, then that many BigInteger objects.
      int blocks = ois.readInt();
      BigInteger part = null;
      for (int i=0; i<blocks; i++) {
        part = (BigInteger) ois.readObject();
        BigInteger decryptedBlock = part.modPow(power, modulo);
        System.out.println("decrypt:"+decryptedBlock);
        // Drops the first byte of each decrypted number, the 127 marker. Because 127 is positive
        // with its high bit clear, toByteArray adds no sign byte before it and keeps the zero
        // bytes after it, so the rest is the original chunk, provided decryption recovered the
        // block exactly.
        baos.write(decryptedBlock.toByteArray(), 1, decryptedBlock.toByteArray().length-1);
      }
      baos.close();
    }
    catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
      return null;
    }
    return baos.toByteArray();
  }

  public static void main(String[] args) throws Exception {
    KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
    kpg.initialize(512);
    KeyPair senderPair = kpg.generateKeyPair();
    System.out.println("--------------------------------------------------------------------");
    BigInteger senderModulus = getElementFromKey(senderPair.getPrivate(),"modulus");
    BigInteger senderPrivate = getElementFromKey(senderPair.getPrivate(),"private");
    BigInteger senderPublic = getElementFromKey(senderPair.getPrivate(),"public");
    System.out.println("--------------------------------------------------------------------");
    KeyPair receiverPair = kpg.generateKeyPair();
    BigInteger receiverModulus = getElementFromKey(receiverPair.getPrivate(),"modulus");
    BigInteger receiverPrivate = getElementFromKey(receiverPair.getPrivate(),"private");
    BigInteger receiverPublic = getElementFromKey(receiverPair.getPrivate(),"public");
    System.out.println("--------------------------------------------------------------------");

    KeyGenerator aesGenerator = KeyGenerator.getInstance("AES");
    aesGenerator.generateKey();

    String msgString = "123456789 123456789 123456789 123456789 123456789 123456789 123456789 123456789 123456789 ";
    byte[] msg = msgString.getBytes();
    MessageDigest digest = MessageDigest.getInstance("MD5");
    byte[] crc = digest.digest(msg);
    // The message goes under the receiver's public exponent so the receiver's private exponent
    // recovers it. The digest goes under the sender's private exponent so the sender's public
    // exponent opens it.
    byte[] cryptMsg = encript(receiverModulus, receiverPublic, msg);
    byte[] signedCrc = encript(senderModulus, senderPrivate, crc);

    // The constructor reads the serialized bytes as two's complement. toByteArray later returns
    // the same array, because a serialization stream does not begin with a redundant 0x00 or 0xFF
    // sign byte.
    BigInteger envelopMsg = new BigInteger(cryptMsg);
    BigInteger envelopCrc = new BigInteger(signedCrc);
    // Base-32 digits are only digits and letters, so the dot cleanly separates the halves. A
    // negative value gets a leading minus sign, which the radix-32 parse below accepts.
    String envelop = new StringBuffer(envelopMsg.toString(32)).append(".").
        append(envelopCrc.toString(32)).toString();

    System.out.println("***********************************************"+
        "\n"+envelop+
        "\n"+envelop.length()+
        "\n******************************************************");

    BigInteger envelopMsg2 = new BigInteger(envelop.substring(0, envelop.indexOf('.')),32);
    BigInteger envelopCrc2 = new BigInteger(envelop.substring(envelop.indexOf('.')+1),32);

    byte[] msg2 = decript(receiverModulus, receiverPrivate, envelopMsg2.toByteArray());
    byte[] crc2 = decript(senderModulus, senderPublic, envelopCrc2.toByteArray());
    MessageDigest digest2 = MessageDigest.getInstance("MD5");
    byte[] receiverCrc = digest2.digest(msg2);
    // True only if both halves decrypted to their exact original bytes and the recomputed digest
    // matches the signed one.
    System.out.println("Message is valid:"+Arrays.equals(receiverCrc,crc2));
    System.out.println(new String(msg2));
  }
}
