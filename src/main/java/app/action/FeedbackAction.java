/*
 * Posts feedback text, image URLs and an email as JSON to the feedback endpoint. The response is
 * parsed as a plain ApiResult after checkResponse has run on the raw string.
 */
package app.action;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import common.util.JsonUtils;
import net.ellazo.MediaTypes;
import net.ellazo.bean.ApiResult;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FeedbackAction extends UserDataSyncAction {

  public final String feedbackContent, email;
  public final List<String> feedbackImages;

  public FeedbackAction(String feedbackContent,
      List<String> feedbackImages, String email) {
    super("FeedbackAction", ApiResult.class, "/api/v1/feedback");
    this.feedbackContent = feedbackContent;
    this.feedbackImages = feedbackImages;
    this.email = email;
  }

  @Override public Object parseBody(@NonNull String string) throws Exception {
    checkResponse(string);
    return JsonUtils.fromJson(string, ApiResult.class);
  }

  @Override public void customizeRequest(Request.Builder builder) throws Exception {
    super.customizeRequest(builder);
    JSONObject json = new JSONObject();
    json.put("feedback_content", feedbackContent);
    // With org.json, putting a null value removes the key, so a null image list, content or email
    // is left out of the body rather than sent as null.
    json.put("feedback_image", feedbackImages != null ? new JSONArray(feedbackImages) : null);
    json.put("email", email);
    RequestBody body = RequestBody.create(MediaTypes.JSON, json.toString());
    builder.method("POST", body);
  }

}
