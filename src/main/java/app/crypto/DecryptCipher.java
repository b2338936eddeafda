/*
 * Decryptor backed by a JCE Cipher and SecretKey. Decryptor.decrypt casts to this class to reach
 * these two fields.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * 对数据进行解密解码。
 */
public
class DecryptCipher extends Decryptor {
	public final Cipher cipher;
	public final SecretKey key;

	public DecryptCipher(CryptoConfig.CipherSettings settings, Cipher cipher, SecretKey key) {
		this.cipher = cipher;
		this.key = key;
	}
}
