// Stand-in for the ad SDK's banner manager (adsdk.banner.BannerAdManager): puts the loaded banner
// into a container, keeps its visibility, and refreshes it.
package adsdk.banner;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerAdManager {
    public static BannerAdManager instance;

    public ViewGroup container;
    public FrameLayout bannerView;
    /** The layout whose visibility SetBannerActive switches; the banner view itself here. */
    public FrameLayout bannerLayout;
    public TextView content;
    public int visibility = 0;
    public boolean showing;
    public int refreshes;

    public static synchronized BannerAdManager getInstance() {
        if (instance == null) instance = new BannerAdManager();
        return instance;
    }

    /** Adds the banner to the container with the given layout params (once). */
    public void show(ViewGroup container, FrameLayout.LayoutParams params) {
        if (showing && this.container == container) return;
        this.container = container;
        bannerView = new FrameLayout(container.getContext());
        bannerView.setBackgroundColor(Color.YELLOW);
        content = new TextView(container.getContext());
        content.setText("Banner ad");
        content.setTextColor(Color.BLACK);
        bannerView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bannerLayout = bannerView;
        bannerView.setVisibility(visibility);
        container.addView(bannerView, params);
        showing = true;
    }

    /** Loads a new banner into the shown view. */
    public void refresh() {
        refreshes++;
        if (content != null) content.setText("Banner ad #" + (refreshes + 1));
    }
}
