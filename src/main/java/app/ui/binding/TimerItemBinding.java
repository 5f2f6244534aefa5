/*
 * Binds an already inflated timer row. bind requires a Chronometer and an attempts text view under
 * the root, and throws a NullPointerException naming the first one missing. The root is stored
 * twice, as rootView and as constraintLayout, and getLabelText returns the attempts view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding class. Used to access UI components by ID. */
public final class TimerItemBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final Chronometer clock;
  public final ConstraintLayout constraintLayout;
  public final TextView attempts;

  public TimerItemBinding(
      ConstraintLayout rootView,
      Chronometer clock,
      ConstraintLayout constraintLayout,
      TextView attempts) {
    this.rootView = rootView;
    this.clock = clock;
    this.constraintLayout = constraintLayout;
    this.attempts = attempts;
  }

  /**
   * The root must be a ConstraintLayout; the cast runs only after the clock is found.
   */
  public static TimerItemBinding bind(View root) {
    int id = 2131362054;
    Chronometer clock = (Chronometer) ViewBindings.findChildViewById(root, 2131362054);
    if (clock != null) {
      ConstraintLayout layout = (ConstraintLayout) root;
      TextView attempts = (TextView) ViewBindings.findChildViewById(root, 2131363570);
      if (attempts != null) {
        return new TimerItemBinding(layout, clock, layout, attempts);
      }
      // Unlike the other chains, id is changed after the failed lookup, so the message names the
      // attempts view rather than the clock.
      id = 2131363570;
    }
    // getResourceName turns the failing id into its resource name for the message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The countdown text (the attempts view), as the timer helper names it. */
  public TextView getLabelText() {
    return attempts;
  }
}
