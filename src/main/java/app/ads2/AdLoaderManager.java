package app.ads2;

import android.content.Context;

import com.cs.bd.ad.params.AdSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.AdSourceType;

public class AdLoaderManager implements OuterLoaderConfig {

    public static final String TAG = AdSdkInitializer.TAG + "_AdLoader";

    public final Context context;
    public final SdkConfig config;

    public AdSourceType[] adSources;
    public List<AdSet.AdType> adTypes;
    public int sourceCount;

    public Map<String, OuterLoader> loaders;

    public long timeout = 5000;

    public AdRecord listener;

    public AdLoaderManager(Context context, SdkConfig config) {
        this.context = context;
        this.config = config;
    }

    public void addAdType(AdSourceType type) {
        if (this.adTypes == null) {
            this.adTypes = new ArrayList<AdSet.AdType>();
        }
        this.adTypes.add(new AdSet.AdType(type.advDataSource, type.onlineAdvType));
    }

    public void putLoader(AdSourceType key, OuterLoader obj) {
        if (this.loaders == null) {
            this.loaders = new HashMap<String, OuterLoader>();
        }
        String type = key.advDataSource + "_" + key.onlineAdvType;
        this.loaders.put(type, obj);
    }
}
