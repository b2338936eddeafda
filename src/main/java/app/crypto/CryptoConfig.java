/*
 * Concrete codec built from an encryptor and a decryptor. CipherSettings holds the IV, mode and
 * padding, and starts out as ECB with PKCS5Padding and no IV.
 */
package app.crypto;

import java.nio.charset.Charset;

/**
 * 加密编码配置。
 */
public class CryptoConfig extends CryptoCodec {
    public static final String ALGORITHM = "a";

	public CryptoConfig(Encryptor encryptor, Decryptor decryptor, CryptoOptions options) {
		super(encryptor, decryptor);
	}

	public static class CipherSettings {
		public byte[] iv;
		public String mode;
		public String padding;

		public CipherSettings() {
			Charset.defaultCharset();
			mode = "ECB";
			padding = "PKCS5Padding";
		}
	}
}
