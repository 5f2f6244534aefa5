/*
 * Binds the include_container_loading layout, exposing its inner ConstraintLayout as container
 * under a FrameLayout root; bind throws if that child is absent.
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

/** View binding for the included layout include_container_loading. */
public final class ContainerLoadingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout container;

  public ContainerLoadingBinding(FrameLayout rootView, ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContainerLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContainerLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching, when asked for, is the separate addView
    // below, so passing attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.include_container_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContainerLoadingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // The generic result is inferred as ConstraintLayout, so a view with this ID of another type
      // fails the implicit cast with ClassCastException.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root cast needs the FrameLayout at the top of include_container_loading.
      return new ContainerLoadingBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
