/*
 * Inflates one of two card layouts and wraps it in a binding whose Content gives the pager adapter
 * one shape for both cards. Both inflate methods feed bind, which requires each layout to carry
 * the cardLeading, cardAction and cardPlate ids. The leading view is kept as a plain View so
 * either layout's widget fits.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.renvavex.plataformamobc.R;

/**
 * The map pager's compact vehicle cards: the running card (its leading view is the finish text)
 * and the irregular card (its leading view is the vehicle icon), each with the action text and
 * the plate.
 */
public final class CompactCardBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final Content content;

  /** The card's views, as the pager adapter reads them. */
  public static final class Content {
    public final View leadingView;
    public final TextView actionText;
    public final TextView plateText;

    Content(View leadingView, TextView actionText, TextView plateText) {
      this.leadingView = leadingView;
      this.actionText = actionText;
      this.plateText = plateText;
    }
  }

  private CompactCardBinding(ConstraintLayout rootView, Content content) {
    this.rootView = rootView;
    this.content = content;
  }

  /**
   * Neither inflate method attaches the view to parent; parent only supplies layout params, and
   * the caller adds the root itself.
   */
  public static CompactCardBinding inflateActive(LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.card_vehicle_active, parent, false));
  }

  public static CompactCardBinding inflateIrregular(LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.card_vehicle_irregular, parent, false));
  }

  /** Each view is looked up in turn; the first one missing is named in the exception. */
  public static CompactCardBinding bind(View root) {
    // id is reassigned before each lookup and never after, so the throw reads whichever id just
    // failed. For example, a card with cardLeading and cardAction but no cardPlate reaches the
    // throw with id set to R.id.cardPlate.
    int id = R.id.cardLeading;
    View leading = ViewBindings.findChildViewById(root, id);
    if (leading != null) {
      id = R.id.cardAction;
      TextView action = ViewBindings.findChildViewById(root, id);
      if (action != null) {
        id = R.id.cardPlate;
        TextView plate = ViewBindings.findChildViewById(root, id);
        if (plate != null) {
          // The root must be a ConstraintLayout or this cast throws.
          return new CompactCardBinding((ConstraintLayout) root, new Content(leading, action, plate));
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
