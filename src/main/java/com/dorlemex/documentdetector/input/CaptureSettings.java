/*
 * The base type for capture settings; each subclass reports a content type, and ImageCapture
 * reports image/jpeg.
 */
package com.dorlemex.documentdetector.input;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public abstract class CaptureSettings implements Serializable {

    public abstract String getContentType();
}
