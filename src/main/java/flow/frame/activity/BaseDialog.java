/*
 * A platform Dialog bound to a host's activity, also keeping the host as a HostActivity when it is
 * one.
 */
package flow.frame.activity;

import android.app.Dialog;

import frame.host.base.HostActivity;
import lib.frame.host.ActivityHost;

/**
 * A dialog shown over a host activity. host is the one it was made with; hostActivity is the
 * same host when it is a HostActivity (the slot pages), else null.
 */
public class BaseDialog extends Dialog {

    public final ActivityHost host;
    public final HostActivity hostActivity;

    public BaseDialog(ActivityHost host, int themeResId) {
        // The dialog is attached to the host's activity window.
        super(host.activity, themeResId);
        this.host = host;
        // Null when the host is a plain ActivityHost and not a HostActivity.
        this.hostActivity = host instanceof HostActivity ? (HostActivity) host : null;
    }
}
