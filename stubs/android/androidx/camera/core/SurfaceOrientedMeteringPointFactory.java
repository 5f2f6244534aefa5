/*
 * Stand-in for androidx.camera.core.SurfaceOrientedMeteringPointFactory (CameraX camera-core, which
 * the build does not take from Maven): metering points from coordinates on a surface of the given
 * width and height, normalized to it.
 */
package androidx.camera.core;

import android.graphics.PointF;

public class SurfaceOrientedMeteringPointFactory extends MeteringPointFactory {
  private final float width;
  private final float height;

  public SurfaceOrientedMeteringPointFactory(float width, float height) {
    this.width = width;
    this.height = height;
  }

  @Override
  protected PointF convertPoint(float x, float y) {
    return new PointF(x / width, y / height);
  }
}
