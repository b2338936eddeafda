/*
 * Wraps a single Gson for bean serialization and org.json for loose parsing, turning null or
 * malformed input into null where noted.
 */
package common.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * JSON helpers over one shared Gson; the beans print themselves with {@link #toJson} and are read
 * back with {@link #fromJson}.
 */
public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one shared instance serves every caller.
     */
    public static final Gson GSON = new Gson();

    /** Null for null text; malformed text throws JsonSyntaxException. */
    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        // Callers pass a TypeToken type when the target is generic, such as a list of beans.
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The text as a JSONObject, or null when it is empty or not a JSON object. */
    public static JSONObject parseJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // JSONException, thrown for an array or malformed text, is turned into null here.
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
