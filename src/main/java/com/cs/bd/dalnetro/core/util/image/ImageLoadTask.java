/*
 * Reads the file twice: first only its bounds, to choose a power-of-two sample size, then the
 * pixels at that size.
 */
package com.cs.bd.dalnetro.core.util.image;

import android.graphics.BitmapFactory;

import java.io.File;

import common.task.BaseTask;
import lib.frame.task.TaskHandle;

/**
 * Decodes an image file scaled down to about the given size; the result is the bitmap.
 */
public class ImageLoadTask extends BaseTask {

    public static class Params {
        public final File file;
        public final int width;
        public final int height;

        public Params(File file, int width, int height) {
            this.file = file;
            this.width = width;
            this.height = height;
        }
    }

    public TaskHandle.Builder builder() {
        return new TaskHandle.Builder(this);
    }

    @Override
    public Object exec(Object arg) throws Exception {
        Params params = (Params) arg;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(params.file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles while halving again still covers the target: 4000x3000 for 1000x750 gives 2,
        // then 4 (1000x750), and stops before 8.
        while (options.outWidth / (sample * 2) >= params.width && options.outHeight / (sample * 2) >= params.height) {
            sample *= 2;
        }
        // A fresh Options drops inJustDecodeBounds, so this decode returns pixels instead of null.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(params.file.getAbsolutePath(), options);
    }
}
