/*
 * Runs the whole app once for a look at what the game would receive. It starts AppHost and builds
 * UnityPlayerActivity through setup(). It then makes the bridge calls for entering the game and
 * asking for credits and currency, and drains with AppHost.idle() so answers from the service and
 * RewardsServer are in. Last it prints the bridge's readiness and every message in
 * UnityPlayer.messages, then resets the host.
 */
package testutil;

import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README: mvn -q test -Dtest=AppStart): Robolectric creates the application,
 * this host starts the rewards stand-in and DalneTroService with the intents the app sent, starts
 * UnityPlayerActivity, makes the calls the game makes on entry, and prints what Unity received.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost.start();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityEventHandler bridge = UnityEventHandler.getInstance();
        bridge.EnterGameBridge();
        bridge.GetCredits();
        bridge.GetCurrency();
        AppHost.idle();
        System.out.println("DalneTro ready: " + bridge.IsDalneTroReadyBridge()
                + ", slot ready: " + bridge.IsDalneTroSlotReadyBridge());
        System.out.println("Unity received " + UnityPlayer.messages.size() + " message(s):");
        for (String message : UnityPlayer.messages) {
            System.out.println("  " + message);
        }
        AppHost.reset();
    }
}
