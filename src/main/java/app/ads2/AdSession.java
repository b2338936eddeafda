/*
 * Callbacks that an outer loader calls for one load; each one passes the platform ad object,
 * except onError, which passes a code.
 */
package app.ads2;

/** One outer load in progress: what its platform reports about the ad it loads and shows. */
public interface AdSession {
    void onLoaded(Object adObject);

    void onError(int code);

    void onShown(Object adObject);

    void onClicked(Object adObject);

    void onClosed(Object adObject);

    void onRewarded(Object adObject);
}
