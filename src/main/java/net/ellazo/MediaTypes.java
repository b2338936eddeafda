/*
 * Holds shared OkHttp media type constants for JSON and multipart upload bodies, each with a UTF-8
 * charset, parsed once when the class loads.
 */
package net.ellazo;

import androidx.annotation.NonNull;

import okhttp3.MediaType;

public class MediaTypes {

    static {
        MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    }

    public static final @NonNull MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    static {
        MediaType.parse("text/plain; charset=utf-8");
    }

    public static final @NonNull MediaType UPLOAD = MediaType.parse("multipart/form-data; charset=utf-8");

}
