/*
 * Lets the buy-channel SDK trigger a protocol 19 upload by delegating to
 * StatisticUploader.uploadProtocol19; the SdkManager argument is not kept.
 */
package app.sdk;

import com.cs.bd.buychannel.BuySdkInitParams;

import commerce.statistic.StatisticUploader;

public class Protocol19Uploader implements BuySdkInitParams.IProtocal19Handler {

    public Protocol19Uploader(SdkManager sdk) {
    }

    @Override
    public void uploadProtocal19() {
        StatisticUploader.uploadProtocol19();
    }
}
