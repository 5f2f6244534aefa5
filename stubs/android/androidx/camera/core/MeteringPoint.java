/*
 * Stand-in for androidx.camera.core.MeteringPoint (CameraX camera-core, which the build does not
 * take from Maven): a normalized point and its size.
 */
package androidx.camera.core;

public class MeteringPoint {
  private final float x;
  private final float y;
  private final float size;

  /**
   * Keeps no surface aspect ratio, unlike CameraX's MeteringPoint.
   */
  MeteringPoint(float x, float y, float size) {
    this.x = x;
    this.y = y;
    this.size = size;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getSize() {
    return size;
  }
}
