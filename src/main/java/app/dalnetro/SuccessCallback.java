/*
 * Gets init's currency, or an empty string when nothing was fetched.
 */
package app.dalnetro;

public interface SuccessCallback {
    void onSuccess(String currency);
}
