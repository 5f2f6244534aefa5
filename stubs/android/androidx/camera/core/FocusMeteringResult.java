/*
 * Stand-in for androidx.camera.core.FocusMeteringResult (CameraX camera-core, which the build does
 * not take from Maven): whether a focus and metering request focused.
 */
package androidx.camera.core;

public final class FocusMeteringResult {
  private final boolean focusSuccessful;

  private FocusMeteringResult(boolean focusSuccessful) {
    this.focusSuccessful = focusSuccessful;
  }

  public static FocusMeteringResult create(boolean focusSuccessful) {
    return new FocusMeteringResult(focusSuccessful);
  }

  public boolean isFocusSuccessful() {
    return focusSuccessful;
  }
}
