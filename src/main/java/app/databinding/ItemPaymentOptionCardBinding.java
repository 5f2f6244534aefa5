/*
 * Binds one payment option card to typed fields for two text views, two images and a rate
 * container; its root is a MaterialCardView rather than a ConstraintLayout. inflate creates the
 * card and forwards the root to bind. bind checks the five ids in order and builds the binding
 * only if all exist; otherwise it throws with the first missing resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout item_payment_option_card (PaymentOptionCardViewHolder). */
public final class ItemPaymentOptionCardBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot returns the card with its card-specific API and needs no
   * cast at the call site.
   */
  private final MaterialCardView rootView;

  public final TextView descriptionView;
  public final ImageView helpView;
  public final ImageView imageView;
  public final ConstraintLayout rateLayoutView;
  public final TextView textView;

  public ItemPaymentOptionCardBinding(MaterialCardView rootView, TextView descriptionView, ImageView helpView, ImageView imageView, ConstraintLayout rateLayoutView, TextView textView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.helpView = helpView;
    this.imageView = imageView;
    this.rateLayoutView = rateLayoutView;
    this.textView = textView;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemPaymentOptionCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPaymentOptionCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params, and a true attachToParent needs it
    // non-null.
    View root = inflater.inflate(R.layout.item_payment_option_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPaymentOptionCardBinding bind(View rootView) {
    // Holds the id under lookup for the error message.
    int id;
    missingId: {
      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.helpView;
      ImageView helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rateLayoutView;
      ConstraintLayout rateLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (rateLayoutView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a MaterialCardView.
      return new ItemPaymentOptionCardBinding((MaterialCardView) rootView, descriptionView, helpView, imageView, rateLayoutView, textView);
    }
    // Example: a missing rateLayoutView leaves id at R.id.rateLayoutView, which getResourceName
    // turns into the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
