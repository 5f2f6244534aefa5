package com.dorlemex.documentdetector.controller.server.model.parameter;

import B7.b_2;

import androidx.annotation.Keep;

/**
 * The type string is sent unchanged alongside the images.
 */
@Keep
public class DocumentOcrParam {
    @b_2("type")
    private String type;

    @b_2("images")
    private DocumentOcrParamImage images;

    public DocumentOcrParam(String type, DocumentOcrParamImage images) {
        this.type = type;
        this.images = images;
    }
}
