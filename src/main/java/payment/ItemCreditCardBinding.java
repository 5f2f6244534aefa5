/*
 * Binds the credit card row's layout to typed view fields. inflate builds the view tree, and bind
 * then looks up the flag icon, the remove icon and the label and number texts by id. bind fails
 * fast with a NullPointerException that names the first missing id, so a layout that loses one of
 * these views fails when it is bound, not later at first use.
 */
package payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout item_credit_card (CreditCardViewHolder). */
public final class ItemCreditCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivFlag;
  public final ImageView ivRemoveCard;
  public final TextView tvCardLabel;
  public final TextView tvNumberCard;

  public ItemCreditCardBinding(ConstraintLayout rootView, ImageView ivFlag, ImageView ivRemoveCard, TextView tvCardLabel, TextView tvNumberCard) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.ivRemoveCard = ivRemoveCard;
    this.tvCardLabel = tvCardLabel;
    this.tvNumberCard = tvNumberCard;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCreditCardBinding inflate(LayoutInflater inflater) {
    // With no parent, the row is inflated detached and keeps no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ItemCreditCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false and added by hand, so the method can still
    // return the root. attachToParent true needs a non-null parent, otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCreditCardBinding bind(View rootView) {
    int id;
    // The first lookup that returns null breaks out of this labeled block, and id still holds that
    // view's id for the message below.
    missingId: {
      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivRemoveCard;
      ImageView ivRemoveCard = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveCard == null) {
        break missingId;
      }

      id = R.id.tvCardLabel;
      TextView tvCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardLabel == null) {
        break missingId;
      }

      id = R.id.tvNumberCard;
      TextView tvNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberCard == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ItemCreditCardBinding((ConstraintLayout) rootView, ivFlag, ivRemoveCard, tvCardLabel, tvNumberCard);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
