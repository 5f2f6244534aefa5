/*
 * The values come only from the constructor or from Gson under the bucket and key names, and can
 * only be read through getters.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Where an uploaded document photo was stored (bucket and key), as the upload answers it; the quality
 * check names the photo by these.
 */
public class ImageUploadParam {
    @SerializedName("bucket")
    private String bucket;
    @SerializedName("key")
    private String key;

    public ImageUploadParam(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }
}
