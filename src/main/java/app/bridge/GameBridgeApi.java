/*
 * Calls the game side makes for entering, paying, ads, banners, quitting and reward videos.
 */
package app.bridge;

public interface GameBridgeApi {
    void EnterGameBridge();
    void PayBridge(int index);

    void PlayAdsBridge(int index);

    void PlayRewardAdsBridge();

    void QuitGameBridge();

    void SetBannerActiveBridge(boolean enable);

    void WatchVideoBridge();
}
