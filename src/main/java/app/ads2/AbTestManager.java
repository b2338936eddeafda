/*
 * Holds the process-wide AbTestManager reference and the HTTP handler that runs the A/B request.
 * The handler adds a user_from entry to the library's default parameters. It takes the value from
 * the locally stored ClientParams and falls back to the DalneTro config's mUserFrom.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import com.cs.bd.ad.abtest.AbTestHttpHandler;
import com.cs.bd.ad.params.ClientParams;

import java.util.Map;

import dalnetro.core.DalneTroParams;

public class AbTestManager {
    public static volatile AbTestManager instance;

    public static class AbTestHandler extends AbTestHttpHandler implements AbTestRequest {
        public final Context context;
        public final AdSource config;
        public AbTestHandler(Context context, String url, AdSource config, IABTestHttpListener listener) {
            super(context, url, listener);
            this.context = context;
            this.config = config;
        }

        @Override
        public Map<String, String> getParams() {
            String userFrom = ClientParams.getFromLocal(this.context).getUseFrom();
            // The config is read only when the stored value is empty. It must be a DalneTroParams,
            // or the cast throws.
            if (TextUtils.isEmpty(userFrom)) {
                Integer paramsUserFrom = ((DalneTroParams) this.config).mUserFrom;
                if (paramsUserFrom != null) {
                    userFrom = paramsUserFrom.toString();
                }
            }
            Map<String, String> map = super.getParams();
            // When both sources are empty the key is left out, rather than sent as an empty value.
            if (!TextUtils.isEmpty(userFrom)) {
                map.put("user_from", userFrom);
            }
            return map;
        }
    }
}
