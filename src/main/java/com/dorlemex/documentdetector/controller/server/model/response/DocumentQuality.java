/*
 * A Gson-mapped answer whose JSON keys are fixed by the SerializedName values, independent of the
 * field names. The type and side flags are read through getters; the other fields are read
 * directly.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's quality check of a document photo: the document type it read, whether type and side
 * are the ones asked for, whether the photo's quality passes, and the stored photo's address and score.
 */
public class DocumentQuality implements Serializable {
    @SerializedName("type")
    public String type;
    @SerializedName("isDocTypeOk")
    private boolean docTypeOk;
    @SerializedName("isDocSideOk")
    private boolean docSideOk;
    @SerializedName("isQualityOk")
    public boolean isQualityOk;
    @SerializedName("imageUrl")
    public String imageUrl;
    /**
     * The boxed Double lets a score missing from the JSON stay null instead of 0.
     */
    @SerializedName("imageScore")
    public Double imageScore;

    public boolean isDocTypeOk() {
        return docTypeOk;
    }

    public boolean isDocSideOk() {
        return docSideOk;
    }
}
