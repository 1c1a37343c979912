/*
 * Decrypts Base64-encoded DES ciphertext into UTF-8 text. The constructor builds the DES key from
 * a password and sets a zero IV, once. Each decrypt call creates and initializes a new SunJCE
 * cipher in CFB mode without padding, Base64-decodes the input with Base64Codec and decrypts the
 * result.
 */
package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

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

public class DesStringDecrypter {

	private KeySpec keySpec;
	private SecretKey secretKey;
	private IvParameterSpec iv;

	public DesStringDecrypter(String pwd, String numAleat)
			throws InvalidKeyException, UnsupportedEncodingException,
			InvalidKeySpecException, NoSuchAlgorithmException {
		//Configuracao da String conforme a chave criada

		if (pwd.length() < 8) {
			// The length check runs on the password before the substitution below.
			throw new InvalidKeyException();
		}

		// numAleat is read as a regular expression, and every match in the password is replaced
		// with the fixed text.
		pwd = pwd.replaceAll(numAleat, "hr3hfg464585jfgw45623741gsdg");

		// DESKeySpec uses the first 8 bytes of the UTF-8 encoding; fewer than 8 bytes raises
		// InvalidKeyException.
		keySpec = new DESKeySpec(pwd.getBytes("utf-8"));
		secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
		// The IV is eight zero bytes, so every decryption uses the same IV.
		iv = new IvParameterSpec(new byte[8]);
	}

	public String decrypt(String txt) throws NoSuchAlgorithmException,
	NoSuchProviderException, NoSuchPaddingException,
	InvalidKeyException, InvalidAlgorithmParameterException,
	IllegalBlockSizeException, BadPaddingException,
	UnsupportedEncodingException {
		
		// A new cipher on each call keeps calls independent of one another.
		Cipher cipher = Cipher.getInstance("DES/CFB/NoPadding", "SunJCE");
		cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

		//Caso nula, retorna null sem decifrar
		if (txt == null)
			return null;

		byte[] encryptedWithoutB64 = Base64Codec.decode(txt.getBytes());
		byte[] plainTextPwdBytes = (cipher.doFinal(encryptedWithoutB64));
		return new String(plainTextPwdBytes, "UTF8");

	}
}
