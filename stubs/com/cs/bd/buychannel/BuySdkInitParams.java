// Stand-in for the buy-channel SDK's init parameters (com.cs.bd.buychannel.BuySdkInitParams):
// keeps what the builder is given.
package com.cs.bd.buychannel;

public class BuySdkInitParams {

    /** Asked by the SDK to upload the app's protocol 19 record. */
    public interface IProtocal19Handler {
        void uploadProtocal19();
    }

    public final Builder builder;

    public BuySdkInitParams(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public final String channel;
        public final int p45FunctionId;
        public final String cid;
        public final IProtocal19Handler protocol19Handler;
        public final boolean debug;
        public final String productKey;
        public final String accessKey;
        public boolean apkUpload45;
        public boolean upload45Immediately;
        public boolean oldUserWithoutSdk;
        public String oldBuyChannel;

        public Builder(String channel, int p45FunctionId, String cid, IProtocal19Handler protocol19Handler,
                       boolean debug, String productKey, String accessKey) {
            this.channel = channel;
            this.p45FunctionId = p45FunctionId;
            this.cid = cid;
            this.protocol19Handler = protocol19Handler;
            this.debug = debug;
            this.productKey = productKey;
            this.accessKey = accessKey;
        }

        public Builder isApkUpLoad45(boolean value) {
            apkUpload45 = value;
            return this;
        }

        public Builder upLoad45Imediately(boolean value) {
            upload45Immediately = value;
            return this;
        }

        public Builder isOldUserWithoutSdk(boolean value) {
            oldUserWithoutSdk = value;
            return this;
        }

        public Builder oldBuyChannel(String value) {
            oldBuyChannel = value;
            return this;
        }

        public BuySdkInitParams build() {
            return new BuySdkInitParams(this);
        }
    }
}
