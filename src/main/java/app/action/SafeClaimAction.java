/*
 * ClaimAction variant that handles a server error on a claim. For a 5xx response,
 * interceptResponse calls HealthAction synchronously. If the health code is not 10000 and the
 * claim has awards, it adds the award count to the local claim counter and builds a successful
 * answer envelope, which goes through parseBody like a real server answer. In every other case it
 * returns null.
 */
package app.action;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import common.util.AdOptUtil;
import dalnetro.core.DalneTroManager;
import dalnetro.core.data.store.LocalStore;
import net.ellazo.bean.ClaimResult;
import net.ellazo.bean.Health;
import net.ellazo.bean.SlotInfo;
import util.log.Logger;

/**
 *
 * @Description : 结算接口
 */
public class SafeClaimAction extends ClaimAction {

    public SafeClaimAction(SlotInfo info) {
        super(info);
    }

    @Override
    public Response execute(Request request) throws Exception {
        boolean forceServerError = Boolean.TRUE.toString().equals("false");
        if (forceServerError) {
            Logger.info("SafeClaimAction", "exec: 强制结算 500");
            Response.Builder responseBuilder = new Response.Builder();
            responseBuilder.request(request);
            responseBuilder.protocol(Protocol.HTTP_2);
            responseBuilder.message("");
            responseBuilder.code(500);
            return responseBuilder.build();
        } else {
            return super.execute(request);
        }
    }

    @Override
    public ClaimResult interceptResponse(Response response) {
        // Only status 500 and above triggers this path; any other response returns null at once.
        if (response.code() >= 500) {
            Logger.info("SafeClaimAction", "onRespReceived: 请求结算发生 500 异常");
            try {
                HealthAction healthAction = new HealthAction();
                Health health = (Health) healthAction.fetch();
                // A null Health throws here, and the catch below turns that into a null result.
                boolean statusCorrect = health.code == 10000;
                if (statusCorrect) {
                    Logger.info("SafeClaimAction", "onRespReceived: 服务器状态正常，无需本地结算");
                } else {
                    int size = AdOptUtil.sizeOf(request.awards);
                    Logger.info("SafeClaimAction", "onRespReceived: 服务器状态异常，判定为本地结算，结算数量 = ", size);
                    if (size > 0) {//fake resp
                        // The local counter is increased before the answer is built, so it counts
                        // this claim even if parseBody then fails.
                        LocalStore.getInstance(DalneTroManager.getInstance().context).getClaimCounter().add(size);
                        ClaimResult claimResp = new ClaimResult();
                        claimResp.success = true;
                        // The built result always reports success with 1000 points and the health
                        // answer's timestamp.
                        claimResp.point = 1000;
                        claimResp.setTimestamp(health.getTimestamp());
                        String data = claimResp.toString();

                        // The envelope uses code 10000 so that checkCode accepts it, and data
                        // holds the ClaimResult's string form for parseBody to decode.
                        JSONObject respJson = new JSONObject();
                        respJson.put("code", 10000);
                        respJson.put("timestamp", health.getTimestamp());
                        respJson.put("data", data);

                        return parseBody(respJson.toString());
                    }
                }
            } catch (Exception e) {
                // Any failure, from the health call or from parsing, ends in a null result.
                e.printStackTrace();
                Logger.error("SafeClaimAction", "onRespReceived: 获取服务器状态异常，无法处理本地结算逻辑：", e);
            }
        }
        return null;
    }
}
