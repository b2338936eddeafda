// Stand-in for the maker's A/B config server: answers a request for config ids from the configs a
// run or a test has put, and keeps what clients upload back. Read by abtest.AbTestClient and the
// ad SDK's AbTestHttpHandler stand-in.
package abtest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AbServer {
    public static final Map<Integer, JSONObject> configs = new TreeMap<>();
    /** What the clients' uploadResult sent, in order. */
    public static final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());
    /** When not 0, requests fail with this error code (a server error). */
    public static volatile int errorCode;

    /** Sets config configId's answer: {"filter_id":..,"abtest_id":..,"cfgs":[{...}]}. */
    public static synchronized void put(int configId, JSONObject infos) {
        configs.put(configId, infos);
    }

    public static synchronized void clear() {
        configs.clear();
        uploads.clear();
        errorCode = 0;
    }

    /** {"datas":{"infos_<id>":infos,...}} for the asked ids that are set. */
    public static synchronized String answer(int[] configIds) {
        JSONObject datas = new JSONObject();
        try {
            for (int id : configIds) {
                JSONObject infos = configs.get(id);
                if (infos != null) datas.put("infos_" + id, infos);
            }
            return new JSONObject().put("datas", datas).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
