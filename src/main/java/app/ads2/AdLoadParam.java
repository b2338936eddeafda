/*
 * Wraps the SDK's module data item for an outer load and reads its first platform id, its app id
 * and its type.
 */
package app.ads2;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;

/** The ad unit an outer load asks for, from the ad SDK's module data. */
public class AdLoadParam {
    public final BaseModuleDataItemBean dataItem;

    public AdLoadParam(BaseModuleDataItemBean dataItem) {
        this.dataItem = dataItem;
    }

    /** The first of the module's platform ids, or null. */
    public String getAdUnitId() {
        String[] ids = dataItem.getFbIds();
        // A null or empty id array gives null, and toString then prints it as the text "null", for
        // example {"type":"5_8","adUnitId":"null"}.
        return ids != null && ids.length > 0 ? ids[0] : null;
    }

    public String getAppId() {
        return dataItem.getAppId();
    }

    @Override
    public String toString() {
        return "{\"type\":\"" + dataItem.getAdvDataSource() + "_" + dataItem.getOnlineAdvType()
                + "\",\"adUnitId\":\"" + getAdUnitId() + "\"}";
    }
}
