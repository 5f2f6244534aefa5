/*
 * Inflates or wraps the street view screen layout and exposes its root ConstraintLayout and the
 * close button. Both inflate overloads end in bind, which is the only path that checks the layout
 * before the private constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/** View binding for activity_street_view (StreetViewActivity). Used to access UI components. */
public final class ActivityStreetViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  /** The close button. */
  public final ImageButton button;

  private ActivityStreetViewBinding(ConstraintLayout rootView, ImageButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * detached.
   */
  public static ActivityStreetViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params, and attaching is done separately,
   * so parent must be non-null when attachToParent is true.
   */
  public static ActivityStreetViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_street_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the id when no button is found below the root, and the cast
   * throws if the root is not a ConstraintLayout.
   */
  public static ActivityStreetViewBinding bind(View rootView) {
    ImageButton button = ViewBindings.findChildViewById(rootView, R.id.button);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityStreetViewBinding((ConstraintLayout) rootView, button);
  }
}
