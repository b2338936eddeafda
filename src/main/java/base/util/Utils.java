package base.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Log (over util.log.Logger's switch) and the HMAC that signs the server requests.
 */
public class Utils {

    public static final String HMAC_ALGORITHM = "HmacSHA256";

    public static void logDebug(String tag, Object... msgs) {
        util.log.Logger.print(Log.DEBUG, tag, msgs);
    }

    public static void logInfo(String tag, Object... msgs) {
        util.log.Logger.print(Log.INFO, tag, msgs);
    }

    public static void logError(String tag, Object... msgs) {
        util.log.Logger.print(Log.ERROR, tag, msgs);
    }

    /** HMAC-SHA256 of data (UTF-8) with the secret (UTF-8) as key. */
    public static byte[] hmac(String secret, String data) {
        try {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), HMAC_ALGORITHM));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Unable to sign request", e);
        }
    }
}
