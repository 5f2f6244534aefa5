/*
 * Stand-in for androidx.camera.core.CameraControl (CameraX camera-core, which the build does not
 * take from Maven): the camera's focus and metering control.
 */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
  ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action);
}
