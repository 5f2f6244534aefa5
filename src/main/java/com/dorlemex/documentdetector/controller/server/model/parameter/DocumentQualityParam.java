package com.dorlemex.documentdetector.controller.server.model.parameter;

import B7.b_2;

import androidx.annotation.Keep;

/**
 * Bucket and key are fixed at construction, while the expected document and person id can be
 * changed later.
 */
@Keep
public class DocumentQualityParam {

    @b_2("bucket")
    private final String bucket;

    @b_2("key")
    private final String key;

    @b_2("expectedDocument")
    private String expectedDocument;

    @b_2("peopleId")
    private String peopleId;

    /**
     * No argument is validated; nulls are serialized as given.
     */
    public DocumentQualityParam(String bucket, String key, String expectedDocument, String peopleId) {
        this.bucket = bucket;
        this.key = key;
        this.expectedDocument = expectedDocument;
        this.peopleId = peopleId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getExpectedDocument() {
        return expectedDocument;
    }

    public String getKey() {
        return key;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setExpectedDocument(String expectedDocument) {
        this.expectedDocument = expectedDocument;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }
}
