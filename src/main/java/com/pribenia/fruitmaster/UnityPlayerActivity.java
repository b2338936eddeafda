/*
 * Sets up the Unity game screen: a fullscreen window and a UnityPlayer as the content view, then
 * the AdManager and the GameBridge observer, each created with this activity.
 */
package com.pribenia.fruitmaster;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import app.ads.AdManager;
import app.bridge.GameBridge;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import com.unity3d.player.UnityPlayer;

/**
 * Shows the Unity player full screen, starts the ads and registers the bridge that Unity's calls
 * reach.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Holds the most recently created activity of this class.
     */
    public static UnityPlayerActivity instance;
    public AdManager adManager;
    public UnityPlayer unityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AdManager reads the instance in its constructor, so it is set first.
        instance = this;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        unityPlayer = new UnityPlayer(this);
        setContentView(unityPlayer);
        adManager = AdManager.init(this);
        // Registered under the name GameBridge, which is the key UnityEventHandler uses to reach
        // it.
        UnityEventHandler.getInstance().registerObserver("GameBridge", new GameBridge(this));
    }
}
