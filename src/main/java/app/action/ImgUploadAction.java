/*
 * Uploads one file as a multipart form POST to /api/v1/upload through UploadAction, with query
 * parameters that place it in the feedback folder. customizeRequest keeps the parent's headers and
 * then sets the method and multipart body.
 */
package app.action;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import dalnetro.core.util.ProcessUtils;
import net.ellazo.bean.UploadResult;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import util.log.Logger;

public class ImgUploadAction extends UploadAction<UploadResult> {
    public final File file;

    public ImgUploadAction(File f) {
        super("ImgUploadAction", UploadResult.class, "/api/v1/upload");
        this.file = f;
    }

    @Override
    public void customizeRequest(Request.Builder b) throws Exception {
        // The parent adds the Content-Type and optional Host headers first; the body is attached
        // after that.
        super.customizeRequest(b);
        String path = file.getAbsolutePath();
        // The MIME type found from the file path becomes the media type of the file part.
        String mimeType = ProcessUtils.getMimeType(path);
        Logger.info("ImgUploadAction", "prepareRequest: mimeTyp=" + mimeType);

        // A fresh random boundary for each request makes it very unlikely to occur inside the file
        // bytes.
        String boundary = UUID.randomUUID().toString();
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        MultipartBody.Builder multipart = new MultipartBody.Builder(boundary).setType(MultipartBody.FORM);
        String fileName = file.getName();
        RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
        // Builds a header such as form-data; name="file"; filename="photo.jpg", leaving out the
        // filename part when getName returns null.
        StringBuilder disposition = new StringBuilder("form-data; name=");
        String FORM_KEY_FILE = "file";
        disposition.append('"').append(FORM_KEY_FILE).append('"');
        if (fileName != null) {
            disposition.append("; filename=");
            disposition.append('"').append(fileName).append('"');
        }
        parts.add(MultipartBody.Part.create(Headers.of("Content-Disposition", disposition.toString()), fileBody));
        for (MultipartBody.Part part : parts) multipart.addPart(part);
        MultipartBody requestBody = multipart.build();
        b.method("POST", requestBody);
    }

    @Override
    public void addCommonParams(HttpUrl.Builder commonParamsBuilder) {
        super.addCommonParams(commonParamsBuilder);
        // The fixed dir, sp and bucket values follow the parent's common parameters, which include
        // api_key.
        commonParamsBuilder.addQueryParameter("dir", "feedback");
        commonParamsBuilder.addQueryParameter("sp", "s3");
        commonParamsBuilder.addQueryParameter("bucket", "game-feedback");
    }

}
