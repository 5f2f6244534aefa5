/*
 * Wraps include_loading_overlay: a FrameLayout root and its one ConstraintLayout child,
 * loadingOverlay, exposed as a public final field. Callers inflate through the overloads, which
 * forward the fresh root to bind, or call bind on a root they already have. A missing
 * loadingOverlay makes bind throw with that id's resource name.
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

/** View binding for the included layout include_loading_overlay. */
public final class LoadingOverlayBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout loadingOverlay;

  public LoadingOverlayBinding(FrameLayout rootView, ConstraintLayout loadingOverlay) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LoadingOverlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is this layout's root; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.include_loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingOverlayBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loadingOverlay;
      ConstraintLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new LoadingOverlayBinding((FrameLayout) rootView, loadingOverlay);
    }
    // There is one lookup, so the reported id is always loadingOverlay's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
