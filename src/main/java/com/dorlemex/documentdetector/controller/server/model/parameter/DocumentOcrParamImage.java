package com.dorlemex.documentdetector.controller.server.model.parameter;

import B7.b_2;

import androidx.annotation.Keep;

/**
 * Either side may be null when only one side is captured.
 */
@Keep
public class DocumentOcrParamImage {
    @b_2("front")
    private String front;

    @b_2("back")
    private String back;

    public DocumentOcrParamImage(String front, String back) {
        this.front = front;
        this.back = back;
    }
}
