/*
 * Binds the item_card layout: one MaterialCardView, three ImageViews and four TextViews under a
 * ConstraintLayout root. The inflate overloads inflate the layout and hand the root to bind, which
 * checks every child in order and builds the object only when all are present. A missing child
 * ends the call with a NullPointerException carrying that child's resource name.
 */
package app.ui.binding;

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

/** View binding for layout item_card (CreditCardViewHolder). */
public final class ItemCardBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the given root to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * A card nested below the root, found by R.id.cvPass; it is a child view, not the root.
   */
  public final MaterialCardView cvPass;
  public final ImageView ivFlag;
  public final ImageView ivRemoveCard;
  public final ImageView ivVisa;
  public final TextView tvBrand;
  public final TextView tvCardLabel;
  public final TextView tvCorporative;
  public final TextView tvNumberCard;

  /**
   * Stores references without checking them; all nine fields are non-null only when the object
   * comes from bind.
   */
  public ItemCardBinding(ConstraintLayout rootView, MaterialCardView cvPass, ImageView ivFlag, ImageView ivRemoveCard, ImageView ivVisa, TextView tvBrand, TextView tvCardLabel, TextView tvCorporative, TextView tvNumberCard) {
    this.rootView = rootView;
    this.cvPass = cvPass;
    this.ivFlag = ivFlag;
    this.ivRemoveCard = ivRemoveCard;
    this.ivVisa = ivVisa;
    this.tvBrand = tvBrand;
    this.tvCardLabel = tvCardLabel;
    this.tvCorporative = tvCorporative;
    this.tvNumberCard = tvNumberCard;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters because attachToRoot is false; attaching
    // happens just below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block exits early on the first null lookup, leaving id set to the missing view's
   * ID for the error message.
   */
  public static ItemCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cvPass;
      MaterialCardView cvPass = ViewBindings.findChildViewById(rootView, id);
      if (cvPass == null) {
        break missingId;
      }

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

      id = R.id.ivVisa;
      ImageView ivVisa = ViewBindings.findChildViewById(rootView, id);
      if (ivVisa == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvCardLabel;
      TextView tvCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardLabel == null) {
        break missingId;
      }

      id = R.id.tvCorporative;
      TextView tvCorporative = ViewBindings.findChildViewById(rootView, id);
      if (tvCorporative == null) {
        break missingId;
      }

      id = R.id.tvNumberCard;
      TextView tvNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberCard == null) {
        break missingId;
      }

      // Every lookup above returned a view, so every field is set.
      return new ItemCardBinding((ConstraintLayout) rootView, cvPass, ivFlag, ivRemoveCard, ivVisa, tvBrand, tvCardLabel, tvCorporative, tvNumberCard);
    }
    // When, for example, ivRemoveCard is missing, id equals R.id.ivRemoveCard and the exception
    // message ends in id/ivRemoveCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
