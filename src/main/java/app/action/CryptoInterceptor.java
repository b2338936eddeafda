/*
 * OkHttp interceptor that signs each request. It reads the body as text and builds a string from
 * the method, encoded path, host and body, joined by newlines. It HMACs that string with the API
 * secret, encodes the digest and sends the result in an Authorization header. For POST it replaces
 * the body with a JSON body holding the same text that was signed.
 */
package app.action;

import androidx.annotation.NonNull;

import com.cs.bd.commerce.util.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import base.util.Utils;
import dalnetro.core.DalneTroManager;
import net.ellazo.MediaTypes;
import net.ellazo.crypto.SignatureEncoder;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;
import okio.Buffer;

/**
 * Encryption interceptor.
 */
public class CryptoInterceptor implements Interceptor {

  public static final Charset CHARSET = Charset.defaultCharset();

  @Override
  public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
    RealInterceptorChain httpChain = (RealInterceptorChain) chain;
    Request request = httpChain.request();
    // Get payload
    RequestBody body = request.body();
    // Stays empty for bodiless requests such as GET, so the signed string then ends with the
    // newline after the host.
    String payload = "";
    if (body != null) {
      Buffer sink = new Buffer();
      body.writeTo(sink);
      payload = sink.readString(CHARSET);
    }
    // Get path
    HttpUrl url = request.url();
    String host = url.host();
    String path = url.encodedPath();
    // Encrypt signature
    String signParams = request.method() + "\n" + path + "\n" + host + "\n" + payload;
    String apiSecret = DalneTroManager.getInstance().params.mApiSecret;
    String sign = SignatureEncoder.encode(Utils.hmac(apiSecret, signParams));
    // Print debug message
    if (LogUtils.isShowLog()) {
      Utils.logInfo("CryptoInterceptor", "encryptRequest: ==================================================================");
      Utils.logInfo("CryptoInterceptor", "encryptRequest: Method: ", request.method());
      Utils.logInfo("CryptoInterceptor", "encryptRequest: Url: ", url);
      Utils.logInfo("CryptoInterceptor", "encryptRequest: Authorization: ", sign);
      Utils.logInfo("CryptoInterceptor", "encryptRequest: Headers: ", request.headers());
      Utils.logInfo("CryptoInterceptor", "encryptRequest: Payload: ", payload);
    }
    // Build a new request
    Request.Builder secRequest = request.newBuilder();
    secRequest.addHeader("Authorization", sign);
    // Only POST bodies are rebuilt, as JSON from the signed text, because the original body has
    // already been written into the buffer above.
    if ("POST".equals(request.method())) {
      RequestBody newBody = RequestBody.create(MediaTypes.JSON, payload);
      secRequest.method("POST", newBody);
    }
    // Send out the request
    return httpChain.proceed(secRequest.build(), httpChain.streamAllocation(), httpChain.httpStream(),
        (RealConnection) httpChain.connection());
  }
}
