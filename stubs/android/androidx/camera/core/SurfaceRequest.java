/*
 * Stand-in for androidx.camera.core.SurfaceRequest (CameraX camera-core, which the build does not
 * take from Maven): the preview's request for a surface of a given resolution; the surface given
 * is kept, and the listener hears the result once the request is done with it.
 */
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public final class SurfaceRequest {
  private final Size resolution;
  private Surface surface;

  public SurfaceRequest(Size resolution) {
    this.resolution = resolution;
  }

  public Size getResolution() {
    return resolution;
  }

  /**
   * Ignores executor and resultListener, so no Result is ever reported, whereas CameraX's
   * SurfaceRequest reports one once it is done with the surface.
   */
  public void provideSurface(Surface surface, Executor executor, Consumer<Result> resultListener) {
    this.surface = surface;
  }

  public Surface getSurface() {
    return surface;
  }

  /** What became of a surface given to the request. */
  public static final class Result {
    private final int resultCode;
    private final Surface surface;

    public Result(int resultCode, Surface surface) {
      this.resultCode = resultCode;
      this.surface = surface;
    }

    public int getResultCode() {
      return resultCode;
    }

    public Surface getSurface() {
      return surface;
    }
  }
}
