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
		String s_res = null;
		final int FLAG = Base64.NO_WRAP;
		try {
			s_res = Base64.encodeToString(encryptor.encrypt(s.getBytes(encryptor.charset)), FLAG);
		} catch (Exception e) {
			AdLogger.error(e);
		}
		return s_res;
	}

	@Nullable
	public String encryptToEncoded(String s) {
		String s_res = null;
		try {
			s_res = ByteEncoder.encode(encryptor.encrypt(s.getBytes(encryptor.charset)));
		} catch (Exception e) {
			AdLogger.error(e);
		}
		return s_res;
	}
}
