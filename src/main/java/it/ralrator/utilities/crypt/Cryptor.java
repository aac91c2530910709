package it.ralrator.utilities.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a key hashed from the salt. The encrypted form is Base64 text of the IV followed
 * by the cipher text, so it survives being turned into a String and back.
 */
public class Cryptor {
	
	/**
	 * decrypt reads the IV back from this same offset, so both directions depend on this one
	 * length.
	 */
	private static final int IV_LENGTH = 12;
	
	public static byte[] encrypt(String text, String salt) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A fresh IV for every message, since GCM must never reuse an IV with the same key.
			new SecureRandom().nextBytes(iv);
			byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, salt, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
			// The result is the IV, then the cipher text, then the 16-byte tag. For example,
			// "ping" gives 12 + 4 + 16 = 32 bytes, which is 44 Base64 characters.
			byte[] data = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
			System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
			return Base64.getEncoder().encode(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Fails with an IllegalArgumentException when the text was not encrypted with this salt.
	 */
	public static byte[] decrypt(String text, String salt) {
		try {
			byte[] data = Base64.getDecoder().decode(text);
			return cipher(Cipher.DECRYPT_MODE, salt, Arrays.copyOf(data, IV_LENGTH)).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		} catch (GeneralSecurityException e) {
			// A wrong salt or altered text fails GCM's 128-bit tag check, and the resulting
			// AEADBadTagException ends up here.
			throw new IllegalArgumentException("Cannot decrypt the text with this salt", e);
		}
	}
	
	private static Cipher cipher(int mode, String salt, byte[] iv) throws GeneralSecurityException {
		// The key is the 32-byte SHA-256 of the salt, so this is AES-256, and equal salts always
		// give equal keys.
		byte[] key = MessageDigest.getInstance("SHA-256").digest(salt.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}
	
}
