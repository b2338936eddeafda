// Stand-in for androidx.recyclerview.widget.LinearSmoothScroller (AndroidX RecyclerView library):
// a smooth scroll to a target position; the RecyclerView stand-in brings that item on screen.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Abstract here, unlike the library's concrete class, whose snap and speed methods have defaults.
 */
public abstract class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1;

    public LinearSmoothScroller(Context context) {
    }

    /** Where the target item ends up; the stand-in always brings it on screen. */
    protected abstract int getVerticalSnapPreference();

    /** The scroll speed; the stand-in does not animate. */
    protected abstract float calculateSpeedPerPixel(DisplayMetrics displayMetrics);
}
