/*
 * Decrypts Base64 text with DES in CFB mode. The constructor derives one secret key and a fixed IV
 * from a key string. Each decrypt call builds its own cipher from them, decodes the input through
 * Base64Codec and returns the plaintext read as UTF-8.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
	private KeySpec keySpec;
	private SecretKey secretKey;
	private IvParameterSpec ivSpec;

	public DesCipher(String key, String pattern) throws InvalidKeyException,
			UnsupportedEncodingException, InvalidKeySpecException,
			NoSuchAlgorithmException {
		// Generate key
		if (key.length() < 8) {
			// The length is checked in chars before the replacement below, and DESKeySpec itself
			// needs at least eight bytes and reads only the first eight.
			throw new InvalidKeyException();
		}
		key=key.replaceAll(pattern, "CHAVE_PLACEHOLDER");
		keySpec = new DESKeySpec(key.getBytes("utf-8"));
		secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);

		// The IV is eight zero bytes, so every decrypt call starts from the same IV.
		ivSpec = new IvParameterSpec(new byte[8]);
	}

	public String decrypt(String encText) throws NoSuchAlgorithmException,
			NoSuchProviderException, NoSuchPaddingException,
			InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {

		Cipher decrypt = Cipher.getInstance("DES/CFB/NoPadding", "SunJCE");
		decrypt.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

		if (encText == null)
			return null;
		// Decode Base64 to byte array
		byte ciphertext[] = Base64Codec.decode(encText.getBytes());

		// CFB with no padding returns exactly as many bytes as it is given.
		byte[] recoveredCiphertext = decrypt.doFinal(ciphertext);

		// Return the plaintext
		return new String(recoveredCiphertext, "UTF8");
	}

}
