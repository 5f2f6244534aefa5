/*
 * Stand-in for androidx.camera.core.FocusMeteringAction (CameraX camera-core, which the build does
 * not take from Maven): a metering point and the modes (AF 1, AE 2, AWB 4) it is used for.
 */
package androidx.camera.core;

public final class FocusMeteringAction {
  private final MeteringPoint point;
  private final int modes;

  FocusMeteringAction(MeteringPoint point, int modes) {
    this.point = point;
    this.modes = modes;
  }

  public MeteringPoint getPoint() {
    return point;
  }

  public int getModes() {
    return modes;
  }

  public static class Builder {
    private final MeteringPoint point;
    private final int modes;

    /**
     * Takes any modes value, whereas CameraX's builder rejects one outside its AF, AE and AWB
     * flags.
     */
    public Builder(MeteringPoint point, int modes) {
      this.point = point;
      this.modes = modes;
    }

    public FocusMeteringAction build() {
      return new FocusMeteringAction(point, modes);
    }
  }
}
