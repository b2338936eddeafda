package app.action;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import dalnetro.core.util.ProcessUtils;
import net.ellazo.bean.UploadResult;
import util.log.Logger;

public class ImgUploadAction extends UploadAction<UploadResult> {
    public final File file;

    public ImgUploadAction(File f) {
        super("ImgUploadAction", UploadResult.class, "/api/v1/upload");
        this.file = f;
    }

    @Override
    public void customizeRequest(e.b0.a b) throws Exception {
        super.customizeRequest(b);
        String path = file.getAbsolutePath();
        String mimeType = ProcessUtils.getMimeType(path);
        Logger.info("ImgUploadAction", "prepareRequest: mimeTyp=" + mimeType);

        String boundary = UUID.randomUUID().toString();
        e.w mediaType = e.x.e_4;
        ArrayList<e.x.b_2> parts = new ArrayList<>();
        f.i boundaryByte = f.i.encodeUtf8(boundary);
        String fileName = file.getName();
        e.c0 fileBody = e.c0.create(e.w.c(mimeType), file);
        StringBuilder disposition = new StringBuilder("form-data; name=");
        String FORM_KEY_FILE = "file";
        e.x.a(disposition, FORM_KEY_FILE);
        if (fileName != null) {
            disposition.append("; filename=");
            e.x.a(disposition, fileName);
        }
        parts.add(e.x.b_2.a(e.s.f("Content-Disposition", disposition.toString()), fileBody));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        } else {
            e.x requestBody = new e.x(boundaryByte, mediaType, parts);
            b.d("POST", requestBody);
        }
    }

    @Override
    public void addCommonParams(e.t.a commonParamsBuilder) {
        super.addCommonParams(commonParamsBuilder);
        commonParamsBuilder.a("dir", "feedback");
        commonParamsBuilder.a("sp", "s3");
        commonParamsBuilder.a("bucket", "game-feedback");
    }

}
