/*
 * Binds the panel's two buttons and background image by looking each one up under the given root.
 * The binding is built only when all three are found. Otherwise the resource name of the missing
 * view is reported in a NullPointerException.
 */
package sharedbindings;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** The trip button panel of the tickets screen (id viewSocialAction). */
public final class SocialActionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnViewSocial;
  public final MaterialButton buttonStation;
  public final ImageView ivTopBackground;

  public SocialActionBinding(ConstraintLayout rootView, MaterialButton btnViewSocial, MaterialButton buttonStation, ImageView ivTopBackground) {
    this.rootView = rootView;
    this.btnViewSocial = btnViewSocial;
    this.buttonStation = buttonStation;
    this.ivTopBackground = ivTopBackground;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SocialActionBinding bind(View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Breaking out of this block skips the return and falls through to the error. The lookups run
    // in field order, so when several views are missing only the first of them in this order is
    // reported.
    missingId: {
      id = R.id.btnViewSocial;
      MaterialButton btnViewSocial = ViewBindings.findChildViewById(rootView, id);
      if (btnViewSocial == null) {
        break missingId;
      }

      id = R.id.buttonStation;
      MaterialButton buttonStation = ViewBindings.findChildViewById(rootView, id);
      if (buttonStation == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView ivTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBackground == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SocialActionBinding((ConstraintLayout) rootView, btnViewSocial, buttonStation, ivTopBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
