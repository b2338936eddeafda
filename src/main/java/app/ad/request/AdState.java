/*
 * Base of the requester's states. Each query answers false or null by default, so a state
 * overrides only what it allows. canPrepare and canReset switch the state themselves and then
 * report true.
 */
package app.ad.request;

import android.app.Activity;
import android.content.Context;

import app.util.AdStateHolder;

/**
 * One state of a requester. The holder creates one instance per state class; the requester binds
 * itself and the tag when it is created. What a state does not allow answers false.
 */
public abstract class AdState extends AdStateHolder.State {
    /**
     * The simple class name, such as "ReadyState", which getStateName returns.
     */
    public final String name = getClass().getSimpleName();
    public AdRequester requester;
    public String tag;

    public String getStateName() {
        return name;
    }

    /** The loaded ad, or null in a state without one. */
    public AdWrapper getWrapper() {
        return null;
    }

    /** Starts a load when this state allows it. */
    public boolean canPrepare() {
        return false;
    }

    /** Drops the loaded ad so that a new one can be loaded, when this state has one. */
    public boolean canReset() {
        return false;
    }

    public boolean show(Activity activity, Context context) {
        return false;
    }
}
