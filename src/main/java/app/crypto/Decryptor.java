/*
 * Decrypts bytes with the subclass's Cipher, initializing it in decrypt mode before each doFinal
 * so that every call starts fresh. It is synchronized because one Cipher is shared by all calls,
 * and it works only on DecryptCipher instances.
 */
package app.crypto;

import java.nio.charset.Charset;

import javax.crypto.Cipher;

/** 加密结果解码 */
public abstract class Decryptor {
	public final
	Charset charset = Charset.defaultCharset();
	public final synchronized
	byte[] decrypt(byte[] data) throws Exception {
		DecryptCipher decryptCipher = (DecryptCipher) this;
		decryptCipher.cipher.init(Cipher.DECRYPT_MODE, decryptCipher.key);
		return decryptCipher.cipher.doFinal(data);
	}
}
