package app.ads2;

import android.content.Context;

/** Loads one ad unit through a platform SDK and reports to the session. */
public interface OuterLoader {
    void load(Context context, AdSession session, AdLoadParam param);
}
