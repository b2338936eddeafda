/*
 * Base class that pairs an encryptor with a decryptor and encrypts strings to Base64 or to the
 * ByteEncoder form. Both methods turn the string into bytes with the encryptor's charset and
 * encrypt them. If any step throws, including a null input, they log the error and return null.
 */
package app.crypto;

import android.util.Base64;

import androidx.annotation.Nullable;

import app.util.AdLogger;
import lib.codec.ByteEncoder;

/** 加解密的基础操作 */
public abstract class CryptoCodec {
	// 加密器
	public final Encryptor encryptor;
	// 解密器
	public final Decryptor decryptor;

	public
	CryptoCodec(Encryptor encryptor, Decryptor decryptor) {
		this.encryptor = encryptor;
		this.decryptor = decryptor;
	}

	@Nullable
	public String encryptToBase64(String s) {
		String result = null;
		try {
			// NO_WRAP keeps the Base64 output on a single line with no line breaks.
			result = Base64.encodeToString(encryptor.encrypt(s.getBytes(encryptor.charset)), Base64.NO_WRAP);
		} catch (Exception e) {
			AdLogger.error(e);
		}
		return result;
	}

	@Nullable
	public String encryptToEncoded(String s) {
		String result = null;
		try {
			result = ByteEncoder.encode(encryptor.encrypt(s.getBytes(encryptor.charset)));
		} catch (Exception e) {
			AdLogger.error(e);
		}
		return result;
	}
}
