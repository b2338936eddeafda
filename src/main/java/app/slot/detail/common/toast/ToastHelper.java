/*
 * Shows short toasts through one shared instance, always on the manager's context rather than a
 * caller's, so callers need no Activity of their own.
 */
package app.slot.detail.common.toast;

import android.widget.Toast;

import dalnetro.core.DalneTroManager;

/**
 * Short toasts of the DalneTro pages, on the SDK's context.
 */
public class ToastHelper {
    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    public static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void show(int resId) {
        Toast.makeText(DalneTroManager.getInstance().context, resId, Toast.LENGTH_SHORT).show();
    }

    public void show(CharSequence text) {
        Toast.makeText(DalneTroManager.getInstance().context, text, Toast.LENGTH_SHORT).show();
    }
}
