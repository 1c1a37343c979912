/*
 * Decrypts Base64-encoded Triple DES ciphertext into UTF-8 text. The constructor derives a 24-byte
 * key in three steps: it substitutes a value into the key string, Base64-decodes the result with
 * Base64Codec and hashes it with MD5. Each decrypt call then runs a fresh SunJCE CBC cipher with
 * PKCS5 padding and a zero IV.
 */
package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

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

public class TripleDesStringDecrypter {

	private KeySpec keySpec;
	private SecretKey secretKey;
	private IvParameterSpec iv;

	public TripleDesStringDecrypter(String secretKey, String stringValueAlt)
			throws NoSuchAlgorithmException, UnsupportedEncodingException,
			InvalidKeyException, InvalidKeySpecException {

		// Every match of the fixed pattern is replaced with stringValueAlt. As a replaceAll
		// replacement, any $ or backslash in that value is treated specially.
		secretKey = secretKey.replaceAll("eneyeryfd6437ds1215", stringValueAlt);

		MessageDigest md = MessageDigest.getInstance("md5");
		// The key string is Base64-decoded before hashing, so it must hold Base64 text; MD5 yields
		// 16 bytes.
		byte[] digestOfPassword = md.digest(Base64Codec.decode(secretKey
				.getBytes("utf-8")));
		// copyOf pads the 16-byte digest to 24 bytes with zeros, which the loop below overwrites.
		byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);

		// completa a chave de 24 bytes repetindo os 8 primeiros
		for (int j = 0, k = 16; j < 8;) {
			// Digest bytes d0..d15 become d0..d15 followed by d0..d7, so the first and third DES
			// keys are equal.
			keyBytes[k++] = keyBytes[j++];
		}

		this.keySpec = new DESedeKeySpec(keyBytes);
		// this.secretKey is the field; the constructor parameter with the same name holds the key
		// text.
		this.secretKey = SecretKeyFactory.getInstance("DESede")
				.generateSecret(keySpec);
		iv = new IvParameterSpec(new byte[8]);
	}

	public String decrypt(String txt) throws NoSuchAlgorithmException,
			NoSuchProviderException, NoSuchPaddingException,
			InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {

		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding", "SunJCE");
		cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

		if (txt == null) {
			return null;
		}

		byte[] plainTextPwdBytes = Base64Codec
				.decode(txt.getBytes());
		// With CBC and PKCS5 padding, the decoded input must be a multiple of 8 bytes, or doFinal
		// raises IllegalBlockSizeException. A wrong key or damaged data usually shows up as
		// BadPaddingException.
		byte[] plainTextPwdBytes2 = (cipher.doFinal(plainTextPwdBytes));
		return new String(plainTextPwdBytes2, "UTF8");

	}

}
