/*
 * A volatile static field, null until some code assigns it.
 */
package common.sdk.app;

import android.content.Context;

/** The application context the SDK code reaches without a context of its own. */
public class ContextHolder {
    public static volatile Context sContext;
}
