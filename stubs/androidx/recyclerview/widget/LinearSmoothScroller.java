// Stand-in for androidx.recyclerview.widget.LinearSmoothScroller (AndroidX RecyclerView library):
// a smooth scroll to a target position; the RecyclerView stand-in jumps there.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;

    public final Context context;

    public LinearSmoothScroller(Context context) {
        this.context = context;
    }

    protected int getVerticalSnapPreference() {
        return SNAP_TO_ANY;
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }
}
