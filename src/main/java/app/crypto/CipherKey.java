/*
 * Immutable holder for a key's name, version, raw bytes, flags and label. The byte array is kept
 * by reference, so later changes by the caller show through.
 */
package app.crypto;

/** 加密 key */
public class CipherKey {

	public final String name;
	public final int version;
	public final byte[] data;
	public final int flags;
	public final String label;

	public CipherKey(String name, int version, byte[] data, int flags, String label, KeyOptions options) {
		this.name = name;
		this.version = version;
		this.data = data;
		this.flags = flags;
		this.label = label;
	}
}
