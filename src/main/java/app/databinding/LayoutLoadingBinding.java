/*
 * Wraps the include_layout_loading layout: a FrameLayout root holding one ConstraintLayout,
 * layoutLoading, which callers reach through its field. inflate produces the root and passes it to
 * bind. bind fails with the child's resource name if layoutLoading is not present.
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

/** View binding for the included layout include_layout_loading. */
public final class LayoutLoadingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout layoutLoading;

  public LayoutLoadingBinding(FrameLayout rootView, ConstraintLayout layoutLoading) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.include_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutLoadingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layoutLoading;
      ConstraintLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise the cast throws.
      return new LayoutLoadingBinding((FrameLayout) rootView, layoutLoading);
    }
    // With only one lookup, a failure here always names layoutLoading's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
