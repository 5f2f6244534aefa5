/*
 * Wraps include_primary_loading: a FrameLayout root and its only bound child, the ConstraintLayout
 * primary. inflate produces the root and forwards it to bind. bind builds the binding when primary
 * is found and otherwise throws a NullPointerException naming that id's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for the included layout include_primary_loading. */
public final class PrimaryLoadingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout primary;

  public PrimaryLoadingBinding(FrameLayout rootView, ConstraintLayout primary) {
    this.rootView = rootView;
    this.primary = primary;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PrimaryLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PrimaryLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's own root; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.include_primary_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrimaryLoadingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.primary;
      ConstraintLayout primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PrimaryLoadingBinding((FrameLayout) rootView, primary);
    }
    // With a single lookup, the failure message always names primary's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
