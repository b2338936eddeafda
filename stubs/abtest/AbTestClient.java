// Stand-in for the A/B config client (abtest.AbTestClient): asks the A/B stand-in (AbServer) for
// the configured ids and answers on the main looper; uploadResult hands the ids back to it.
package abtest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import abtest.error.AbTestException;

public class AbTestClient {

    public interface Callback {
        void onError(String response, int errcode);

        void onResponse(String response);
    }

    public final Builder params;

    public AbTestClient(Builder params) {
        this.params = params;
    }

    /** Asks AbServer for the builder's config ids; the answer comes on the main looper. */
    public void request(String url, String extra, final Callback callback) throws AbTestException {
        final int[] ids = params.configIds;
        if (ids == null || ids.length == 0) {
            throw new AbTestException("no config ids");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int error = AbServer.errorCode;
                if (error != 0) {
                    callback.onError("server error " + error, error);
                } else {
                    callback.onResponse(AbServer.answer(ids));
                }
            }
        });
    }

    /** Uploads "<cid>||<configId>:<abtestId>:<filterId>,..." to AbServer.uploads. */
    public static void uploadResult(Context context, int cid, int[] configIds, int[] abTestIds, int[] filterIds) {
        StringBuilder sb = new StringBuilder().append(cid).append("||");
        for (int i = 0; i < configIds.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(configIds[i]).append(':').append(abTestIds[i]).append(':').append(filterIds[i]);
        }
        AbServer.uploads.add(sb.toString());
    }

    public static class Builder {
        public enum PackageType { MAIN_PACKAGE, TEST }

        public int[] configIds;
        public int cid;
        public int functionId;
        public int versionCode;
        public String country;
        public String channel;
        public String buyChannel;
        public PackageType packageType;
        public int cDays;
        public int userType;
        public boolean enableLog;

        public void setConfigIds(int[] configIds) {
            this.configIds = configIds;
        }

        public void setPackageType(PackageType packageType) {
            this.packageType = packageType;
        }

        public AbTestClient build(Context context) {
            return new AbTestClient(this);
        }
    }
}
