package net.ellazo;

import androidx.annotation.NonNull;

import e.w;

public class MediaTypes {

    static {
        w.c("application/x-www-form-urlencoded; charset=utf-8");
    }

    /**
     * Media types are parsed once when the class loads and shared by all requests.
     */
    public static final @NonNull w JSON = w.c("application/json; charset=utf-8");

    static {
        w.c("text/plain; charset=utf-8");
    }

    public static final @NonNull w MULTIPART_FORM = w.c("multipart/form-data; charset=utf-8");

}
