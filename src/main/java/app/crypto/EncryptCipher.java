/*
 * Encryptor backed by a JCE Cipher and SecretKey. Encryptor.encrypt casts to this class to reach
 * these two fields.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * 对数据进行加密编码。
 */
public class EncryptCipher extends Encryptor {
	public final Cipher cipher;
	public final SecretKey key;

	public EncryptCipher(CryptoConfig.CipherSettings settings, Cipher cipher, SecretKey key) {
		this.cipher = cipher;
		this.key = key;
	}
}
