/*
 * Stand-in for androidx.camera.core.Preview (CameraX camera-core, which the build does not take
 * from Maven): only its SurfaceProvider role, which the app's copied surface provider implements.
 */
package androidx.camera.core;

/**
 * No Builder or setSurfaceProvider here, unlike CameraX's Preview.
 */
public final class Preview {
  private Preview() {}

  public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
  }
}
