/*
 * Capture settings for still images. It reports image/jpeg as its content type and holds two
 * millisecond values, one for after the picture and one for before it.
 */
package com.dorlemex.documentdetector.input;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ImageCapture extends CaptureSettings implements Serializable {

  @SerializedName("afterPictureMillis")
  private final long afterPictureMillis;
  @SerializedName("beforePictureMillis")
  private final long beforePictureMillis;

  /**
   * The defaults are 2000 ms after and 0 before; DocumentDetector always uses this constructor.
   */
  public ImageCapture() {
    this.afterPictureMillis = 2000L;
    this.beforePictureMillis = 0L;
  }

  public ImageCapture(
          final long afterPictureMillis,
          final long beforePictureMillis
  ) {
    this.afterPictureMillis = afterPictureMillis;
    this.beforePictureMillis = beforePictureMillis;
  }

  public long getAfterPictureMillis() {
    return afterPictureMillis;
  }

  public long getBeforePictureMillis() {
    return beforePictureMillis;
  }

  @Override
  public String getContentType() {
    return "image/jpeg";
  }
}
