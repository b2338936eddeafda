package app.ad.request;

/**
 * Shown, clicked and closed events for one ad. Each event receives the platform ad object.
 */
public abstract class AdEventHandler {
    public abstract void onShown(Object adObject);

    public abstract void onClicked(Object adObject);

    /**
     * 关闭广告
     */
    public abstract void onClosed(Object adObject);

    /** The user earned the reward of the ad. */
    public abstract void onRewarded(Object adObject);
}
