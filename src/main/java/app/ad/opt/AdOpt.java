/*
 * Base opt for ads shown in place; it adds nothing to AdOptBase.
 */
package app.ad.opt;

import app.ad.AdOptType;

/** An opt for ads shown in place, such as interstitials. */
public abstract class AdOpt extends AdOptBase {
    public AdOpt(String tag, AdOptType type) {
        super(tag, type);
    }
}
