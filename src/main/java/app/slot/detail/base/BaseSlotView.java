/*
 * The two loading-state calls a page view must answer.
 */
package app.slot.detail.base;

/**
 * A page view with a loading state.
 */
public interface BaseSlotView {

    void showLoading();

    void dismissLoading();
}
