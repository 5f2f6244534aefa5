/*
 * Gives typed access to the six views of one bike row so a holder can fill them without calling
 * findViewById each time. The inflate overloads create the row and pass its root to bind. bind
 * resolves the children in declaration order and builds the binding only if every one exists;
 * otherwise it throws, naming the first missing id. The fields are final and public, fixed for the
 * life of the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout item_bike (BikeViewHolder). */
public final class ItemBikeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView batteryImageView;
  public final ImageView bikeImageView;
  public final TextView bikeNumberView;
  public final ImageView energyImageView;
  public final View lineView;
  public final TextView numberPercentView;

  public ItemBikeBinding(ConstraintLayout rootView, ImageView batteryImageView, ImageView bikeImageView, TextView bikeNumberView, ImageView energyImageView, View lineView, TextView numberPercentView) {
    this.rootView = rootView;
    this.batteryImageView = batteryImageView;
    this.bikeImageView = bikeImageView;
    this.bikeNumberView = bikeNumberView;
    this.energyImageView = energyImageView;
    this.lineView = lineView;
    this.numberPercentView = numberPercentView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBikeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBikeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is left to the flag below, so a caller can
    // pass false and let its container add the row itself.
    View root = inflater.inflate(R.layout.item_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBikeBinding bind(View rootView) {
    // Tracks the id currently being searched so the failure path can report it.
    int id;
    missingId: {
      id = R.id.batteryImageView;
      ImageView batteryImageView = ViewBindings.findChildViewById(rootView, id);
      if (batteryImageView == null) {
        break missingId;
      }

      id = R.id.bikeImageView;
      ImageView bikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (bikeImageView == null) {
        break missingId;
      }

      id = R.id.bikeNumberView;
      TextView bikeNumberView = ViewBindings.findChildViewById(rootView, id);
      if (bikeNumberView == null) {
        break missingId;
      }

      id = R.id.energyImageView;
      ImageView energyImageView = ViewBindings.findChildViewById(rootView, id);
      if (energyImageView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.numberPercentView;
      TextView numberPercentView = ViewBindings.findChildViewById(rootView, id);
      if (numberPercentView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new ItemBikeBinding((ConstraintLayout) rootView, batteryImageView, bikeImageView, bikeNumberView, energyImageView, lineView, numberPercentView);
    }
    // Example: if energyImageView is absent, the block breaks with id equal to
    // R.id.energyImageView. batteryImageView, bikeImageView and bikeNumberView were already found
    // but are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
