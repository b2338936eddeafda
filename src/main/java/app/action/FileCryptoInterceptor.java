/*
 * OkHttp interceptor for uploads that signs the method, encoded path and host with the upload
 * secret and sends the encoded HMAC in an X-Auth-Token header. Unlike CryptoInterceptor it never
 * reads the body, so the body is passed on untouched and is not part of the signature.
 */
package app.action;

import androidx.annotation.NonNull;

import com.cs.bd.commerce.util.LogUtils;

import java.io.IOException;

import base.util.Utils;
import dalnetro.core.DalneTroManager;
import net.ellazo.crypto.SignatureEncoder;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Encryption interceptor for upload files.
 */
public class FileCryptoInterceptor implements Interceptor {

  @Override
  public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
    RealInterceptorChain httpChain = (RealInterceptorChain) chain;
    Request request = httpChain.request();
    // Get path
    HttpUrl url = request.url();
    String host = url.host();
    String path = url.encodedPath();
    // Encrypt signature
    String signParams = request.method() + "\n" + path + "\n" + host + "\n";
    String apiSecret = DalneTroManager.getInstance().params.mApiSecretForUpload;
    String sign = SignatureEncoder.encode(Utils.hmac(apiSecret, signParams));
    // Print debug message
    if (LogUtils.isShowLog()) {
      Utils.logInfo("FileCryptoInterceptor", "encryptRequest: ==================================================================");
      Utils.logInfo("FileCryptoInterceptor", "encryptRequest: Method: ", request.method());
      Utils.logInfo("FileCryptoInterceptor", "encryptRequest: Url: ", url);
      Utils.logInfo("FileCryptoInterceptor", "encryptRequest: X-Auth-Token: ", sign);
      Utils.logInfo("FileCryptoInterceptor", "encryptRequest: Payload: ", "");
    }
    // Build a new request
    Request.Builder secRequest = request.newBuilder();
    // addHeader appends, so an X-Auth-Token already on the incoming request would remain alongside
    // this one.
    secRequest.addHeader("X-Auth-Token", sign);
    // Send out the request
    return httpChain.proceed(secRequest.build(), httpChain.streamAllocation(), httpChain.httpStream(),
        (RealConnection) httpChain.connection());
  }
}
