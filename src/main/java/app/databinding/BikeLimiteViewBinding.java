/*
 * Binds a bike card that holds two copies of the card face. bind finds the back and front include
 * roots by ID, then wraps each one in a BikeCardFaceBinding. Callers reach the faces' own views
 * through those nested bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout bike_limite_view: a bike card with its front and back faces (BikeView). */
public final class BikeLimiteViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final BikeCardFaceBinding layoutLimiteActiveBikeBack;
  public final BikeCardFaceBinding layoutLimiteActiveBikeFront;

  public BikeLimiteViewBinding(FrameLayout rootView, BikeCardFaceBinding layoutLimiteActiveBikeBack, BikeCardFaceBinding layoutLimiteActiveBikeFront) {
    this.rootView = rootView;
    this.layoutLimiteActiveBikeBack = layoutLimiteActiveBikeBack;
    this.layoutLimiteActiveBikeFront = layoutLimiteActiveBikeFront;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BikeLimiteViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bike_limite_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BikeLimiteViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layoutLimiteActiveBikeBack;
      // This is typed as a plain View because only the include's root is needed; the nested bind
      // does the typed lookups.
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.layoutLimiteActiveBikeFront;
      View front = ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      // The nested binds run back first, in argument order. If a face lacks one of its views,
      // BikeCardFaceBinding.bind throws, naming that inner ID rather than the face's ID.
      return new BikeLimiteViewBinding((FrameLayout) rootView, BikeCardFaceBinding.bind(back), BikeCardFaceBinding.bind(front));
    }
    // This is reached only when a face root itself is absent. If both are absent, id holds the
    // back face's ID, since the back is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
