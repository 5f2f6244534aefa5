/*
 * Wraps include_loading_layout, whose FrameLayout root contains the single bound child
 * loadingLayout. The inflate overloads inflate the layout and delegate to bind, which either
 * returns the binding or throws a NullPointerException naming loadingLayout's resource when that
 * child cannot be found.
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

/** View binding for the included layout include_loading_layout. */
public final class LoadingLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout loadingLayout;

  public LoadingLayoutBinding(FrameLayout rootView, ConstraintLayout loadingLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LoadingLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loadingLayout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // Reached only when loadingLayout was found; the root must be a FrameLayout or the cast
      // throws.
      return new LoadingLayoutBinding((FrameLayout) rootView, loadingLayout);
    }
    // The sole lookup is loadingLayout, so any failure names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
