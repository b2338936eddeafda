/*
 * A BaseTask whose Params name the source URI, the target file and a size cap. exec decodes the
 * URI through the manager's content resolver, re-encodes the bitmap as JPEG at falling quality
 * until it fits, and writes the bytes to the file.
 */
package com.cs.bd.dalnetro.core.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import dalnetro.core.DalneTroManager;
import common.task.BaseTask;
import lib.frame.task.TaskHandle;

/**
 * Reads a picked image and saves it as a JPEG of at most maxBytes (lowering the quality as
 * needed); the result is the saved file.
 */
public class ImageCompressTask extends BaseTask {

    public static class Params {
        public final Uri uri;
        public final java.io.File file;
        /**
         * With this default cap the first pass, at quality 90, always fits.
         */
        public long maxBytes = Long.MAX_VALUE;

        public Params(Uri uri, java.io.File file) {
            this.uri = uri;
            this.file = file;
        }
    }

    public TaskHandle.Builder builder() {
        return new TaskHandle.Builder(this);
    }

    @Override
    public Object exec(Object arg) throws Exception {
        Params params = (Params) arg;
        Bitmap bitmap;
        InputStream in = DalneTroManager.getInstance().context.getContentResolver().openInputStream(params.uri);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            // The stream is closed even when decoding throws.
            if (in != null) {
                in.close();
            }
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + params.uri);
        }
        byte[] bytes;
        int quality = 90;
        // Tries quality 90, 80 and so on down to 10; if even the quality-10 bytes exceed maxBytes,
        // those are what get written.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > params.maxBytes && quality > 0);
        // Writes over any earlier content of the file.
        FileOutputStream out = new FileOutputStream(params.file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return params.file;
    }
}
