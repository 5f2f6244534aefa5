/*
 * Binds the two_view layout to two children typed only as View, so each caller casts them to the
 * widget it expects. inflate builds the tree, and bind finds both ids in order and throws with the
 * name of the first one absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout two_view (CardBrandViewHolder, CityViewHolder2); the holders cast the two views to their own types. */
public final class TwoViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View firstView;
  public final View secondView;

  public TwoViewBinding(ConstraintLayout rootView, View firstView, View secondView) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TwoViewBinding inflate(LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  public static TwoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.two_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TwoViewBinding bind(View rootView) {
    int id;
    // A missing child breaks out with id still set to it, which skips the constructor.
    missingId: {
      id = R.id.firstView;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.secondView;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new TwoViewBinding((ConstraintLayout) rootView, firstView, secondView);
    }
    // The resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
