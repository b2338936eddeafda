/*
 * A page part that looks up its sibling parts through its host.
 */
package frame.core.component;

/** One part of a {@link ComponentHost} page; reaches the other parts through its host. */
public class BaseComponent {

    public ComponentHost host;

    public <T> T getModule(Class<T> type) {
        // host is set by ComponentHost.add; calling before that throws NullPointerException.
        return host.getModule(type);
    }
}
