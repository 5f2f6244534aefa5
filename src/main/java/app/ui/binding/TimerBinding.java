/*
 * Keeps a timer row's root and its Chronometer. The constructor also accepts an icon and three
 * text views but stores none of them, which is why NestedBinding can pass null for all four.
 */
package app.ui.binding;

import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class TimerBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final Chronometer clock;

  public TimerBinding(
      ConstraintLayout rootView,
      Chronometer clock,
      ImageView iconView,
      TextView title,
      TextView subtitle,
      TextView timeOne) {
    this.rootView = rootView;
    this.clock = clock;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
