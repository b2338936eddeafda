/*
 * Wraps the A/B config JSONObject as given, keeping the reference without parsing it. Readers look
 * up the keys in json themselves.
 */
package com.cs.bd.dalnetro.core.data.component;

import org.json.JSONObject;

/**
 * The DalneTro side's A/B properties: the config object the A/B service gave, e.g.
 * {"scene1": 0} picks slot strategy 0 for scene 1.
 */
public class AbProperties {

    public final JSONObject json;

    public AbProperties(JSONObject json) {
        this.json = json;
    }
}
