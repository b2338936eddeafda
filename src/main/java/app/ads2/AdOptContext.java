/*
 * Registry that opts fill during one load: the ad types, and the outer loaders keyed by type.
 */
package app.ads2;

import app.ad.AdOptType;

/** Where opts register the ad types they load and their outer loaders. */
public interface AdOptContext {
    void addAdType(AdOptType type);

    void putLoader(AdOptType key, OuterLoader loader);
}
