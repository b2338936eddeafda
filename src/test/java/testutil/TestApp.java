/*
 * Runs AppHost.clear() before GameApplication's own onCreate, so singletons and records left by an
 * earlier test are gone before the app builds new ones.
 */
package testutil;

import com.pribenia.fruitmaster.GameApplication;

/**
 * The application every test runs (robolectric.properties): clears what an earlier test left in
 * the process-wide singletons and stand-ins, then starts as GameApplication does.
 */
public class TestApp extends GameApplication {

    @Override
    public void onCreate() {
        AppHost.clear();
        super.onCreate();
    }
}
