/*
 * Lazily created process-wide singleton using double-checked locking on the class. The volatile
 * field makes the published instance visible to threads that skip the lock.
 */
package app.ads2;

public class InstanceHolder {

    public static volatile InstanceHolder instance;

    public static InstanceHolder getInstance() {
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                if (instance == null) {
                    instance = new InstanceHolder();
                }
            }
        }
        return instance;
    }
}
