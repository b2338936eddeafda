// Stand-in for the ad SDK's environment switch (adsdk.env.EnvConfig): main package unless set.
package adsdk.env;

public class EnvConfig {
    public static boolean testMode;

    public static boolean isTestMode() {
        return testMode;
    }
}
