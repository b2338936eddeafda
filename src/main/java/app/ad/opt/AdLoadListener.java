/*
 * Base outer loader for opts: load only calls onLoad, which does nothing until a subclass fills it
 * in, and reportsLoad answers with the loaded flag.
 */
package app.ad.opt;

import android.content.Context;

import app.ads2.AdLoadParam;
import app.ads2.AdSession;
import app.ads2.OuterLoader;
import app.ads2.SelfReportingLoader;

/**
 * The outer loader an opt registers: loads one ad unit through the platform SDK and reports to the
 * session. Subclasses override {@link #load} or {@link #onLoad}.
 */
public abstract class AdLoadListener implements OuterLoader, SelfReportingLoader {
    /** Set when the loader reported the load itself. */
    public boolean loaded;

    @Override
    public void load(Context context, AdSession session, AdLoadParam param) {
        onLoad(context, session, param);
    }

    public void onLoad(Context context, AdSession session, AdLoadParam param) {
    }

    @Override
    public boolean reportsLoad() {
        // This stays false unless a subclass sets loaded, and nothing in this class clears it.
        return loaded;
    }
}
