/*
 * Helpers that the game tests share to drive Robolectric's paused main looper, so posted work runs
 * only when a test asks for it.
 */
package game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the game tests share: running the main looper and waiting for worker threads. */
final class GameTest {

    private GameTest() {
    }

    /** Runs the main looper's due tasks. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on, running the main looper's tasks as they fall due. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while worker threads finish their part. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s in all, and runs the main looper
        // between checks so that work posted back from other threads also runs.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
