/*
 * Builds a two-key triple DES key from a passphrase and decrypts text with DESede in CBC mode with
 * PKCS5 padding. The constructor derives the key and IV once into fields, and decrypt makes a new
 * Cipher on each call, so one instance can decrypt many messages.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {

    private KeySpec keySpec;
    private SecretKey secretKey;
    private IvParameterSpec ivSpec;

    public TripleDesCipher(String key, String codigoCorreios) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException, InvalidKeySpecException {

        // Every occurrence of the fixed substring is replaced by codigoCorreios before hashing, so
        // the derived key depends on both arguments.
        key = key.replaceAll("eneyeryfd6437ds1215", codigoCorreios);


        MessageDigest md = MessageDigest.getInstance("md5");
        byte[] digestOfPassword = md.digest(Base64Codec.decode(key.getBytes("utf-8")));
        // MD5 gives 16 bytes, and copyOf pads them to the 24 that DESede needs; after the loop the
        // key is d0..d15 followed by d0..d7, so the third DES key equals the first.
        byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);

        // Completa a chave de 24 bytes repetindo os 8 primeiros bytes no final
        for (int j = 0, k = 16; j < 8;) {
            keyBytes[k++] = keyBytes[j++];
        }

        keySpec = new DESedeKeySpec(keyBytes);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        secretKey = factory.generateSecret(keySpec);
        // Eight bytes, the DES block size that CBC requires for its IV.
        byte[] iv = new byte[8];
        ivSpec = new IvParameterSpec(iv);
    }

    public String decrypt(String message) throws NoSuchAlgorithmException,
            NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {

        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding", "SunJCE");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

        if (message == null) {
            return null;
        } else {
            // getBytes uses the platform default charset here, while the constructor uses UTF-8;
            // doFinal typically throws BadPaddingException on a wrong key or damaged data.
            byte[] plainTextPwdBytes = Base64Codec.decode(message.getBytes());
            byte[] encryptedTextBytes = null;
            encryptedTextBytes = cipher.doFinal(plainTextPwdBytes);
            return new String(encryptedTextBytes, "UTF8");
        }
    }
}
