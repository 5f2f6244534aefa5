/*
 * Binds the item_vehicle_ticket layout, whose root is itself the cvVehicle card, together with two
 * ImageViews and two TextViews below it. The inflate overloads inflate the layout and pass the
 * root to bind. bind takes the card straight from the root and then checks the four children in
 * order, throwing a NullPointerException for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.card.MaterialCardView;

/** View binding for layout item_vehicle_ticket (TicketViewHolder2): the card (cvVehicle) is its root. */
public final class ItemVehicleTicketBinding implements ViewBinding {
  /**
   * Same object as cvVehicle: bind passes the one card to both constructor parameters.
   */
  private final MaterialCardView rootView;

  public final MaterialCardView cvVehicle;
  public final ImageView imgDelete;
  public final ImageView imgTicket;
  public final TextView tvLastActivation;
  public final TextView tvTitleTicket;

  public ItemVehicleTicketBinding(MaterialCardView rootView, MaterialCardView cvVehicle, ImageView imgDelete, ImageView imgTicket, TextView tvLastActivation, TextView tvTitleTicket) {
    this.rootView = rootView;
    this.cvVehicle = cvVehicle;
    this.imgDelete = imgDelete;
    this.imgTicket = imgTicket;
    this.tvLastActivation = tvLastActivation;
    this.tvTitleTicket = tvTitleTicket;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemVehicleTicketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVehicleTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vehicle_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVehicleTicketBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cvVehicle;
      // The card is the root itself, so it is cast directly instead of searched for;
      // findChildViewById looks only below the root and would never match it, and a root of
      // another type throws ClassCastException here.
      MaterialCardView cvVehicle = (MaterialCardView) rootView;

      id = R.id.imgDelete;
      // Children are looked up below the root; each break leaves id set to the ID that failed, for
      // example R.id.imgTicket.
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgTicket;
      ImageView imgTicket = ViewBindings.findChildViewById(rootView, id);
      if (imgTicket == null) {
        break missingId;
      }

      id = R.id.tvLastActivation;
      TextView tvLastActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvLastActivation == null) {
        break missingId;
      }

      id = R.id.tvTitleTicket;
      TextView tvTitleTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTicket == null) {
        break missingId;
      }

      // cvVehicle fills both rootView and the cvVehicle field, so getRoot and cvVehicle return the
      // same view.
      return new ItemVehicleTicketBinding(cvVehicle, cvVehicle, imgDelete, imgTicket, tvLastActivation, tvTitleTicket);
    }
    // The reported name always comes from one of the four child lookups, since the root cast above
    // never breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
