/*
 * Holds a card's root layout and status text, both passed in ready-made; it neither inflates nor
 * searches the view tree.
 */
package binding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding for the progress card inside a capture screen: its layout and its status text. */
public final class ProgressCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView statusText;

  public ProgressCardBinding(ConstraintLayout rootView, TextView statusText) {
    this.rootView = rootView;
    this.statusText = statusText;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the card layout, not the text view.
    return rootView;
  }
}
