/*
 * Turns each byte into two lowercase hex digits.
 */
package lib.codec;

/**
 * Encodes bytes as lowercase hex text.
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The masks drop sign extension: byte 0xA5 (-91) shifted by 4 is -6, which masks to
            // 0xa, giving "a5".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
