/*
 * Holds only the root ConstraintLayout of a layout. Both constructors accept child views but store
 * none of them, so callers can reach the children only through the view tree returned by getRoot.
 */
package app.ui.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class CompactBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public CompactBinding(ConstraintLayout rootView, ImageButton button) {
    this.rootView = rootView;
  }

  public CompactBinding(ConstraintLayout rootView, ImageView icon, TextView title, TextView subtitle) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
