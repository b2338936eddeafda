/*
 * Static encoder that turns bytes into one line of URL-safe Base64.
 */
package net.ellazo.codec;

import android.util.Base64;

/**
 * Encodes the device info for the "device" query parameter: URL-safe Base64 without padding or
 * line breaks.
 */
public class Codec {

    /**
     * Without padding, 4 bytes encode to 6 characters instead of 8.
     */
    public static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, FLAGS);
    }
}
