/*
 * Adds an HMAC-SHA256 helper to the logging methods of common.log.Logger, which subclasses of
 * Utils inherit.
 */
package base.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The log of common.log.Logger (logDebug, logInfo, logError) and the HMAC that signs the server
 * requests.
 */
public class Utils extends common.log.Logger {

    public static final String HMAC_ALGORITHM = "HmacSHA256";

    /** HMAC-SHA256 of data (UTF-8) with the secret (UTF-8) as key. */
    public static byte[] hmac(String secret, String data) {
        // Any failure, such as a null secret or data, or a provider without the algorithm, is
        // rethrown unchecked. Callers get either the 32-byte MAC or an exception.
        try {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), HMAC_ALGORITHM));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Unable to sign request", e);
        }
    }
}
