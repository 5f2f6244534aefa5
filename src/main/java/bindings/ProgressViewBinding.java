/*
 * Wraps one view that serves as both the root and containerStep, so hiding either one hides the
 * same view. bind does no lookup and cannot fail.
 */
package bindings;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** The loading indicator of the tickets screen; the indicator itself is shown and hidden. */
public final class ProgressViewBinding implements ViewBinding {
  private final View rootView;

  public final View containerStep;

  public ProgressViewBinding(View rootView) {
    this.rootView = rootView;
    this.containerStep = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ProgressViewBinding bind(View rootView) {
    return new ProgressViewBinding(rootView);
  }
}
