/*
 * Gives every subclass a toString that serializes its fields to JSON.
 */
package common.util;

/**
 * Base of the beans that cross the binder and the server: toString() is the bean as JSON, read
 * back with {@link JsonUtils#fromJson}.
 */
public class ServiceConfig {

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
