/*
 * Runnable that reads the Google advertising id through the statistics SDK, using the device
 * info's context, and stores it in advertisingId.
 */
package app.ads2;

import com.cs.statistic.StatisticsManager;

import base.util.DeviceInfo;

/** Reads the advertising id in the background and keeps it in the device info. */
public class AdvertisingIdTask implements Runnable {
    public final DeviceInfo deviceInfo;

    public AdvertisingIdTask(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        deviceInfo.advertisingId = StatisticsManager.getGoogleAdID(deviceInfo.context);
    }
}
