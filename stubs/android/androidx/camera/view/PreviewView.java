/*
 * Stand-in for androidx.camera.view.PreviewView (CameraX camera-view, which the build does not take
 * from Maven): the preview's view, in layouts, with the metering point factory the tap-to-focus
 * handler asks it for (points in view coordinates map to the same normalized point).
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.MeteringPointFactory;

public class PreviewView extends FrameLayout {
  public PreviewView(Context context) {
    super(context);
  }

  public PreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MeteringPointFactory getMeteringPointFactory() {
    return new MeteringPointFactory() {
      @Override
      protected PointF convertPoint(float x, float y) {
        // A view that is not laid out counts as size 1 here, while CameraX's factory maps view
        // points through the preview's transform.
        float width = getWidth() == 0 ? 1f : getWidth();
        float height = getHeight() == 0 ? 1f : getHeight();
        return new PointF(x / width, y / height);
      }
    };
  }
}
