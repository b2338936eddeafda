// Stand-in for the commerce SDK's density helper (com.cs.bd.commerce.util.DrawUtils): keeps the
// display density and converts dp to pixels with it.
package com.cs.bd.commerce.util;

import android.content.Context;

public class DrawUtils {
    public static float density = 1.0f;

    /** Reads the density of the given context's display. */
    public static void resetDensity(Context context) {
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
    }

    public static int dip2px(float dip) {
        return (int) (dip * density + 0.5f);
    }
}
