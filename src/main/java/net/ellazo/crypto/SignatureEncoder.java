/*
 * Maps signature bytes to one Base64 string; NO_WRAP drops line terminators but keeps the padding.
 */
package net.ellazo.crypto;

import android.util.Base64;

/**
 * Encodes a request signature for the Authorization / X-Auth-Token header: Base64 without line
 * breaks.
 */
public class SignatureEncoder {

    public static String encode(byte[] signature) {
        return Base64.encodeToString(signature, Base64.NO_WRAP);
    }
}
