// Stand-in for the ad SDK's set of ad types the app loads itself (com.cs.bd.ad.params.AdSet).
package com.cs.bd.ad.params;

import java.util.ArrayList;
import java.util.List;

public class AdSet {
    public final List<AdType> types = new ArrayList<>();

    public AdSet(List<AdType> types) {
        if (types != null) this.types.addAll(types);
    }

    public boolean contains(int advDataSource, int onlineAdvType) {
        for (AdType type : types) {
            if (type.advDataSource == advDataSource && type.onlineAdvType == onlineAdvType) return true;
        }
        return false;
    }

    public static class AdType {
        public final int advDataSource;
        public final int onlineAdvType;

        public AdType(int advDataSource, int onlineAdvType) {
            this.advDataSource = advDataSource;
            this.onlineAdvType = onlineAdvType;
        }
    }
}
