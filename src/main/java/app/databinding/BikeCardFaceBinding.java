/*
 * Binds one face of a bike card. inflate creates the bike_card_face tree, and bind collects the
 * details text, flip button, plate text and remove icon in that order. A binding is returned only
 * when all four views exist. Because the lookups stop at the first missing ID, the exception names
 * only that one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout bike_card_face: one face (front or back) of a bike card (BikeView). */
public final class BikeCardFaceBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView details;
  public final ImageView flipButton;
  public final TextView licensePlate;
  public final ImageView remove;

  public BikeCardFaceBinding(LinearLayout rootView, TextView details, ImageView flipButton, TextView licensePlate, ImageView remove) {
    this.rootView = rootView;
    this.details = details;
    this.flipButton = flipButton;
    this.licensePlate = licensePlate;
    this.remove = remove;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BikeCardFaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.bike_card_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * BikeLimiteViewBinding calls this on each included face, so the same IDs resolve separately
   * inside the front face and the back face.
   */
  public static BikeCardFaceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.flipButton;
      ImageView flipButton = ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.licensePlate;
      TextView licensePlate = ViewBindings.findChildViewById(rootView, id);
      if (licensePlate == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes rootView is this layout's root. Another view type throws
      // ClassCastException here, after all the lookups have passed.
      return new BikeCardFaceBinding((LinearLayout) rootView, details, flipButton, licensePlate, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
