/*
 * Wraps include_loading_layer, a FrameLayout root with one ConstraintLayout child, loadingLayer.
 * inflate creates the root and hands it to bind. bind returns a binding only when loadingLayer
 * exists under that root; otherwise it throws with that child's resource name.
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

/** View binding for the included layout include_loading_layer. */
public final class LoadingLayerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout loadingLayer;

  public LoadingLayerBinding(FrameLayout rootView, ConstraintLayout loadingLayer) {
    this.rootView = rootView;
    this.loadingLayer = loadingLayer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LoadingLayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingLayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is this layout's root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_loading_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingLayerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loadingLayer;
      ConstraintLayout loadingLayer = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LoadingLayerBinding((FrameLayout) rootView, loadingLayer);
    }
    // Only one id is looked up, so this always reports loadingLayer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
