package app.crypto;

import java.nio.charset.Charset;

import javax.crypto.Cipher;

/** 加密数据获取 */
public abstract class Encryptor {
	public final
	Charset charset = Charset.defaultCharset();
	public final synchronized
	byte[] encrypt(byte[] data) throws Exception {
		EncryptCipher e = (EncryptCipher) this;
		e.cipher.init(Cipher.ENCRYPT_MODE, e.key);
		return e.cipher.doFinal(data);
	}
}
