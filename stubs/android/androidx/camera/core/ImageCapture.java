/*
 * Stand-in for androidx.camera.core.ImageCapture (CameraX camera-core, which the build does not take
 * from Maven): the still-photo use case. The device's sensor is not here: what the camera sees is
 * the still image put in front of it ([scene], JPEG bytes, e.g. a document a test holds up);
 * takePicture writes it to the requested file and reports the saved file, or an error when the
 * camera sees nothing.
 */
package androidx.camera.core;

import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ImageCapture {
  /** The still image in front of the camera (JPEG bytes); null: nothing to photograph. */
  public static volatile byte[] scene;

  /**
   * Runs whether or not the use case is bound, while CameraX's ImageCapture reports an
   * invalid-camera error when it is bound to no camera.
   */
  public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
    executor.execute(() -> {
      byte[] still = scene;
      if (still == null) {
        callback.onError(new ImageCaptureException(ERROR_CAPTURE_FAILED, "the camera sees nothing", null));
        return;
      }
      try (FileOutputStream out = new FileOutputStream(options.file)) {
        out.write(still);
      } catch (IOException e) {
        callback.onError(new ImageCaptureException(ERROR_FILE_IO, e.getMessage(), e));
        return;
      }
      callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file)));
    });
  }

  public static final int ERROR_FILE_IO = 1;
  public static final int ERROR_CAPTURE_FAILED = 2;

  public static final class OutputFileOptions {
    final File file;

    OutputFileOptions(File file) {
      this.file = file;
    }

    public static final class Builder {
      private final File file;

      public Builder(File file) {
        this.file = file;
      }

      public OutputFileOptions build() {
        return new OutputFileOptions(file);
      }
    }
  }

  public static final class OutputFileResults {
    private final Uri savedUri;

    OutputFileResults(Uri savedUri) {
      this.savedUri = savedUri;
    }

    public Uri getSavedUri() {
      return savedUri;
    }
  }

  public interface OnImageSavedCallback {
    void onImageSaved(OutputFileResults outputFileResults);

    void onError(ImageCaptureException exception);
  }
}
