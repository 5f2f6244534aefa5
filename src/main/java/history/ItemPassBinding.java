/*
 * Binds the six required child views of one pass row, either by inflating the row or by wrapping
 * an existing view. A row missing any of the six fails at once, naming the first one absent.
 */
package history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.card.MaterialCardView;

/** View binding for layout item_pass (PassViewHolder, TicketViewHolder). */
public final class ItemPassBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; the cast in bind requires the row's root to be a
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final MaterialCardView cvPass;
  public final ImageView imgTicket;
  public final TextView tvCad;
  public final TextView tvTitleDateExpires;
  public final TextView tvTitleTicket;
  public final ConstraintLayout cl;

  public ItemPassBinding(ConstraintLayout rootView, MaterialCardView cvPass, ImageView imgTicket, TextView tvCad, TextView tvTitleDateExpires, TextView tvTitleTicket, ConstraintLayout cl) {
    this.rootView = rootView;
    this.cvPass = cvPass;
    this.imgTicket = imgTicket;
    this.tvCad = tvCad;
    this.tvTitleDateExpires = tvTitleDateExpires;
    this.tvTitleTicket = tvTitleTicket;
    this.cl = cl;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPassBinding inflate(LayoutInflater inflater) {
    // There is no parent here, so the root gets no layout params from one and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  public static ItemPassBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is never attached here; it is attached once,
    // below, and only when asked. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPassBinding bind(View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the missing view. The
    // checks run in field order and stop at the first view that is absent.
    missingId: {
      id = R.id.cvPass;
      // Searches the descendants of rootView by id. A view of the wrong type throws
      // ClassCastException rather than the missing-view error.
      MaterialCardView cvPass = ViewBindings.findChildViewById(rootView, id);
      if (cvPass == null) {
        break missingId;
      }

      id = R.id.imgTicket;
      ImageView imgTicket = ViewBindings.findChildViewById(rootView, id);
      if (imgTicket == null) {
        break missingId;
      }

      id = R.id.tvCad;
      TextView tvCad = ViewBindings.findChildViewById(rootView, id);
      if (tvCad == null) {
        break missingId;
      }

      id = R.id.tvTitleDateExpires;
      TextView tvTitleDateExpires = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDateExpires == null) {
        break missingId;
      }

      id = R.id.tvTitleTicket;
      TextView tvTitleTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTicket == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      return new ItemPassBinding((ConstraintLayout) rootView, cvPass, imgTicket, tvCad, tvTitleDateExpires, tvTitleTicket, cl);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
