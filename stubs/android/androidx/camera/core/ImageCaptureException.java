/*
 * Stand-in for androidx.camera.core.ImageCaptureException (CameraX camera-core, which the build does
 * not take from Maven): why a still photo was not taken.
 */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
  private final int imageCaptureError;

  public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
    super(message, cause);
    this.imageCaptureError = imageCaptureError;
  }

  public int getImageCaptureError() {
    return imageCaptureError;
  }
}
