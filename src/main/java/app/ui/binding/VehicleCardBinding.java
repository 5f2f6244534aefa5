/*
 * Pairs a vehicle card's ConstraintLayout root with its nested timer binding. The constructor
 * stores both exactly as given, without checks, so the fields hold whatever the caller passes.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** A vehicle card: its root and the timer item (clock and countdown text) inside it. */
public final class VehicleCardBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final TimerItemBinding timerItem;

  public VehicleCardBinding(ConstraintLayout rootView, TimerItemBinding timerItem) {
    this.rootView = rootView;
    this.timerItem = timerItem;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
