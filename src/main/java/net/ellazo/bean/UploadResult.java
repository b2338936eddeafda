/*
 * Gson-mapped upload answer that adds the file url to the coded result.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /api/v1/upload: where the uploaded file can be read.
 */
public class UploadResult extends ApiResult {

    @SerializedName("url")
    public String url;
}
