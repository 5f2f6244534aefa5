/*
 * Binds the ticket_item layout: inflate creates the views and hands the root to bind, which finds
 * each required child by id and builds the binding, or throws naming the first id it could not
 * find. Callers reach the card, its two buttons, the renew switch, the chronometer container and
 * three texts through the public fields, and the root through getRoot.
 */
package ticketbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** View binding for layout ticket_item (TicketViewHolder). */
public final class TicketItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnReservar;
  public final MaterialButton btnRetirar;
  public final ConstraintLayout clChronometer;
  public final MaterialCardView cvTicket;
  public final SwitchMaterial scRenew;
  public final TextView tvExpire;
  public final TextView tvTitleTicket;
  public final TextView tvType;

  /**
   * The constructor checks nothing; bind is the path that guarantees every field is non-null.
   */
  public TicketItemBinding(ConstraintLayout rootView, MaterialButton btnReservar, MaterialButton btnRetirar, ConstraintLayout clChronometer, MaterialCardView cvTicket, SwitchMaterial scRenew, TextView tvExpire, TextView tvTitleTicket, TextView tvType) {
    this.rootView = rootView;
    this.btnReservar = btnReservar;
    this.btnRetirar = btnRetirar;
    this.clChronometer = clChronometer;
    this.cvTicket = cvTicket;
    this.scRenew = scRenew;
    this.tvExpire = tvExpire;
    this.tvTitleTicket = tvTitleTicket;
    this.tvType = tvType;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TicketItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static TicketItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so parent still supplies the
    // layout params; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.ticket_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TicketItemBinding bind(View rootView) {
    int id;
    // In this labelled block each lookup sets id first, so a break leaves the missing view's id
    // for the message after the block.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one here is
      // reported.
      id = R.id.btnReservar;
      MaterialButton btnReservar = ViewBindings.findChildViewById(rootView, id);
      if (btnReservar == null) {
        break missingId;
      }

      id = R.id.btnRetirar;
      MaterialButton btnRetirar = ViewBindings.findChildViewById(rootView, id);
      if (btnRetirar == null) {
        break missingId;
      }

      id = R.id.clChronometer;
      ConstraintLayout clChronometer = ViewBindings.findChildViewById(rootView, id);
      if (clChronometer == null) {
        break missingId;
      }

      id = R.id.cvTicket;
      MaterialCardView cvTicket = ViewBindings.findChildViewById(rootView, id);
      if (cvTicket == null) {
        break missingId;
      }

      id = R.id.scRenew;
      SwitchMaterial scRenew = ViewBindings.findChildViewById(rootView, id);
      if (scRenew == null) {
        break missingId;
      }

      id = R.id.tvExpire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvTitleTicket;
      TextView tvTitleTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTicket == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the bound view isn't a ConstraintLayout.
      return new TicketItemBinding((ConstraintLayout) rootView, btnReservar, btnRetirar, clChronometer, cvTicket, scRenew, tvExpire, tvTitleTicket, tvType);
    }
    // getResourceName gives the full package:type/name form, ending in id/tvType when tvType is
    // the missing view, and the message appends it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
