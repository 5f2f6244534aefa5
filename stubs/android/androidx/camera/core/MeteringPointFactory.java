/*
 * Stand-in for androidx.camera.core.MeteringPointFactory (CameraX camera-core, which the build does
 * not take from Maven): makes a metering point of a given size from a point the subclass converts.
 */
package androidx.camera.core;

import android.graphics.PointF;

public abstract class MeteringPointFactory {
  protected abstract PointF convertPoint(float x, float y);

  /**
   * Only the sized form exists here; CameraX also has createPoint(x, y).
   */
  public final MeteringPoint createPoint(float x, float y, float size) {
    PointF point = convertPoint(x, y);
    return new MeteringPoint(point.x, point.y, size);
  }
}
