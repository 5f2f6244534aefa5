/*
 * Stand-in for androidx.camera.core.impl.StreamSpec (CameraX camera-core, which the build does
 * not take from Maven): the stream's resolution, dynamic range, frame rate range and
 * implementation options, as the app's copy of its builder makes one.
 */
package androidx.camera.core.impl;

import android.util.Range;
import android.util.Size;
import androidx.camera.core.DynamicRange;

/**
 * Offers no getters, so nothing stored here can be read back, unlike CameraX's StreamSpec.
 */
public final class StreamSpec {
  private final Size resolution;
  private final DynamicRange dynamicRange;
  private final Range<?> expectedFrameRateRange;
  private final Config implementationOptions;

  public StreamSpec(Size resolution, DynamicRange dynamicRange, Range<?> expectedFrameRateRange,
      Config implementationOptions) {
    this.resolution = resolution;
    this.dynamicRange = dynamicRange;
    this.expectedFrameRateRange = expectedFrameRateRange;
    this.implementationOptions = implementationOptions;
  }

}
