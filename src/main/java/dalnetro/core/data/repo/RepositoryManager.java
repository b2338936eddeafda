/*
 * Lazily builds a single holder of the user and event repositories on first use.
 */
package dalnetro.core.data.repo;

import android.content.Context;

/**
 * The SDK's local repositories, one set per process.
 */
public class RepositoryManager {

    /**
     * volatile lets the unsynchronized first check see a fully built instance.
     */
    public static volatile RepositoryManager instance;

    public final UserRepository userRepository;
    public final EventRepository eventRepository;

    public RepositoryManager(Context context) {
        userRepository = new UserRepository(context);
        eventRepository = new EventRepository(context);
    }

    public static RepositoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RepositoryManager.class) {
                if (instance == null) {
                    // The application context is kept so a passed activity is not held; the
                    // context of every later call is ignored.
                    instance = new RepositoryManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public UserRepository getUserRepository() {
        return userRepository;
    }

    public EventRepository getEventRepository() {
        return eventRepository;
    }
}
