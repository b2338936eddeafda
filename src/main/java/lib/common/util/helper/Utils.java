/*
 * Gates info and debug logging on LogUtils.isShowLog, and renders a TextGradientStyle into a
 * bitmap drawable. Sizes are scaled by screen density, the width is the larger of the minimum
 * width and the measured text, and the text is filled with a vertical gradient and centred both
 * ways.
 */
package lib.common.util.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.cs.bd.commerce.util.LogUtils;

import lib.luckydog.sdk.core.impl.style.TextGradientStyle;

/** Log lines and drawn text of the slot dialogs. */
public class Utils {

    public static void info(String tag, String msg) {
        if (LogUtils.isShowLog()) {
            Log.i(tag, msg);
        }
    }

    public static void trace(String tag, String msg) {
        if (LogUtils.isShowLog()) {
            Log.d(tag, msg);
        }
    }

    /** The style's text drawn centred in an image of its size, filled with its gradient. */
    public static Drawable createTextDrawable(Context context, TextGradientStyle style) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(style.textSize * density);
        paint.setFakeBoldText(true);
        // The extra pixel keeps the int cast from cutting the text; at density 2, minWidth 30 and
        // text 25 px wide give max(60, 26) = 60.
        int width = (int) Math.max(style.minWidth * density, paint.measureText(style.text) + 1);
        int height = (int) (style.height * density);
        int[] colors = new int[style.colors.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(style.colors[i]);
        }
        // Colours are spread evenly from top to bottom; LinearGradient needs at least two, and
        // parseColor throws on a string it cannot read.
        paint.setShader(new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifting by half of ascent plus descent centres the glyph box: height 48, ascent -37 and
        // descent 10 give 24 + 13.5 = 37.5.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(style.text, (width - paint.measureText(style.text)) / 2f, baseline, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
