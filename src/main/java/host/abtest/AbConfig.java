/*
 * Wraps a JSON object as AbProperties; parse is only a static constructor call.
 */
package host.abtest;

import com.cs.bd.dalnetro.core.data.component.AbProperties;

import org.json.JSONObject;

/** One A/B answer's config object (the first of its "cfgs"). */
public class AbConfig extends AbProperties {

    public AbConfig(JSONObject json) {
        super(json);
    }

    public static AbConfig parse(JSONObject cfg) {
        return new AbConfig(cfg);
    }
}
