/*
 * Gives page modules the host activity's layout, its views, and a retry dialog for failed
 * requests.
 */
package app.slot.detail.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.cs.bd.dalnetro.core.R;

import framework.host.ActivityModule;
import framework.util.callback.AdCallback;

/**
 * The view module of a page: its layout, its loading view and the retry prompt.
 */
public class BaseView extends ActivityModule {

    public void setContentView(int layoutId) {
        host.activity.setContentView(layoutId);
    }

    public View findView(int id) {
        // Returns null when the current layout has no view with that id.
        return host.activity.findViewById(id);
    }

    /** The page's loading view (id loading), shown while a request runs. */
    public View getLoading() {
        return findView(R.id.loading);
    }

    /** Offers to try again after a failed request; retry gets the call. */
    public void showRaffleRetry(final AdCallback retry) {
        // Only the positive button calls retry, and it passes null; cancel just closes the dialog.
        new AlertDialog.Builder(host.activity)
                .setMessage(R.string.dalnetro_requester_err)
                .setPositiveButton(R.string.dalnetro_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retry.onCall(null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
