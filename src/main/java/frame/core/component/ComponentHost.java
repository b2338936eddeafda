/*
 * Keeps a page's components in a map by lookup type and binds each to this host when it is added.
 */
package frame.core.component;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import frame.host.base.HostActivity;

/**
 * A page made of components: each is registered under the type (class or interface) its callers
 * look it up by.
 */
public class ComponentHost extends HostActivity {

    /**
     * LinkedHashMap keeps the components in the order they were added.
     */
    public final Map<Class<?>, BaseComponent> modules = new LinkedHashMap<>();

    public ComponentHost(Activity activity) {
        super(activity);
    }

    /** Registers the component under the given type and binds it to this host. */
    public <T extends BaseComponent> T add(Class<?> type, T component) {
        component.host = this;
        // Adding a second component under the same type replaces the first.
        modules.put(type, component);
        return component;
    }

    /** The component registered under the type. */
    @SuppressWarnings("unchecked")
    public <T> T getModule(Class<T> type) {
        // Lookup is by exact key, not by subtype; an unregistered type gives null.
        return (T) modules.get(type);
    }
}
