/*
 * Stand-in for androidx.camera.core.Camera (CameraX camera-core, which the build does not take
 * from Maven): a bound camera and its control.
 */
package androidx.camera.core;

public interface Camera {
  CameraControl getCameraControl();
}
