/*
 * Wraps a chronometer that is its own root, so getRoot and clock return the same object and no
 * child lookup happens.
 */
package sharedbindings;

import android.view.View;
import android.widget.Chronometer;
import androidx.viewbinding.ViewBinding;

/** The chronometer of a tickets screen card (id chronometer); the chronometer is the root. */
public final class ChronometerBinding implements ViewBinding {
  private final Chronometer rootView;

  public final Chronometer clock;

  public ChronometerBinding(Chronometer rootView) {
    this.rootView = rootView;
    this.clock = rootView;
  }

  @Override
  public Chronometer getRoot() {
    return rootView;
  }

  public static ChronometerBinding bind(View rootView) {
    // A view that is not a Chronometer fails this cast with ClassCastException.
    return new ChronometerBinding((Chronometer) rootView);
  }
}
