/*
 * Encrypts bytes with the subclass's Cipher, initializing it in encrypt mode before each doFinal
 * so that every call starts fresh. It is synchronized because one Cipher is shared by all calls,
 * and it works only on EncryptCipher instances.
 */
package app.crypto;

import java.nio.charset.Charset;

import javax.crypto.Cipher;

/** 加密数据获取 */
public abstract class Encryptor {
	public final
	Charset charset = Charset.defaultCharset();
	public final synchronized
	byte[] encrypt(byte[] data) throws Exception {
		EncryptCipher encryptCipher = (EncryptCipher) this;
		encryptCipher.cipher.init(Cipher.ENCRYPT_MODE, encryptCipher.key);
		return encryptCipher.cipher.doFinal(data);
	}
}
