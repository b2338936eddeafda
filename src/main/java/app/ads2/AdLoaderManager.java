/*
 * Collects, for one ad load, the ad types to request and the outer loaders that serve them,
 * together with the timeout and AdRecord that OuterAdLoaderImpl reads. Loaders are keyed by
 * advDataSource and onlineAdvType joined with an underscore. OuterAdLoaderImpl builds the same key
 * from the module data to find a loader.
 */
package app.ads2;

import android.content.Context;

import com.cs.bd.ad.params.AdSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.AdOptType;

public class AdLoaderManager implements AdOptContext {

    public static final String TAG = AdSdkInitializer.TAG + "_AdLoader";

    public final Context context;
    public final AdSource config;

    public AdOptType[] adSources;
    public List<AdSet.AdType> adTypes;
    public int sourceCount;

    public Map<String, OuterLoader> loaders;

    /**
     * OuterAdLoaderImpl.getTimeOut returns this value unchanged, and it is logged when loading
     * starts.
     */
    public long timeout = 5000;

    public AdRecord adRecord;

    public AdLoaderManager(Context context, AdSource config) {
        this.context = context;
        this.config = config;
    }

    public void addAdType(AdOptType type) {
        // The list and the map are created only on first use, so they stay null until something is
        // added.
        if (this.adTypes == null) {
            this.adTypes = new ArrayList<AdSet.AdType>();
        }
        this.adTypes.add(new AdSet.AdType(type.advDataSource, type.onlineAdvType));
    }

    public void putLoader(AdOptType key, OuterLoader loader) {
        if (this.loaders == null) {
            this.loaders = new HashMap<String, OuterLoader>();
        }
        // For example, data source 39 with type 2 gives the key "39_2". Registering a second
        // loader for the same pair replaces the first.
        String type = key.advDataSource + "_" + key.onlineAdvType;
        this.loaders.put(type, loader);
    }
}
