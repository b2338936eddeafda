/*
 * Base opt for ads the platform shows in its own screen; it adds nothing to AdOptBase.
 */
package app.ad.opt;

import app.ad.AdOptType;

/** An opt for ads the platform shows in its own screen, such as reward videos. */
public abstract class AdOutOpt extends AdOptBase {
    public AdOutOpt(String tag, AdOptType type) {
        super(tag, type);
    }
}
