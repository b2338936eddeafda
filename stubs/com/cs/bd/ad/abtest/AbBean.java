// Stand-in for the ad SDK's A/B answer (com.cs.bd.ad.abtest.AbBean): the answer's JSON text.
package com.cs.bd.ad.abtest;

public class AbBean {
    public final String jsonStr;

    public AbBean(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public String getJsonStr() {
        return jsonStr;
    }
}
