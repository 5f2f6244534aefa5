/*
 * Binds the item_purchase layout, whose root is a MaterialCardView, exposing its text views, an
 * icon, three buttons and two sections as public final fields. The inflate overloads inflate the
 * layout and pass the root to bind; bind can also be called directly on an inflated root. bind
 * checks sixteen children in a fixed order and builds the object only when none is missing;
 * otherwise it throws a NullPointerException naming the first absent ID. No state is kept beyond
 * the view references.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding for layout item_purchase (PurchaseViewHolder, TravelListAdapter's purchase rows). */
public final class ItemPurchaseBinding implements ViewBinding {
  /**
   * Root of the tree, typed as a MaterialCardView; bind casts its argument to this type, so a root
   * of any other class throws ClassCastException.
   */
  private final MaterialCardView rootView;

  public final TextView titleText;
  public final ImageView shareIcon;
  public final TextView statusLabel;
  public final TextView statusText;
  public final TextView valueLabel;
  public final TextView valueText;
  public final TextView dateLabel;
  public final TextView dateText;
  /**
   * A second card found by R.id.card below the root; because findChildViewById never matches
   * rootView itself, this is always a distinct descendant, not the root.
   */
  public final MaterialCardView card;
  /**
   * Container found by ID; its children, such as copyButton and numberText, are looked up from the
   * root as well, since the lookup searches the whole subtree.
   */
  public final ConstraintLayout paymentSection;
  /**
   * The three MaterialButtons are plain references here; no click handling is set up in this
   * class.
   */
  public final MaterialButton copyButton;
  public final TextView numberLabelText;
  public final TextView numberText;
  public final MaterialButton shareButton;
  public final MaterialButton receiptButton;
  public final ConstraintLayout validReceiptLayout;

  /**
   * Assigns the seventeen references in order with no checks, so a direct caller can hand in nulls
   * or, because many parameters are TextView, accidentally swap two fields.
   */
  public ItemPurchaseBinding(MaterialCardView rootView, TextView titleText, ImageView shareIcon, TextView statusLabel, TextView statusText, TextView valueLabel, TextView valueText, TextView dateLabel, TextView dateText, MaterialCardView card, ConstraintLayout paymentSection, MaterialButton copyButton, TextView numberLabelText, TextView numberText, MaterialButton shareButton, MaterialButton receiptButton, ConstraintLayout validReceiptLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.shareIcon = shareIcon;
    this.statusLabel = statusLabel;
    this.statusText = statusText;
    this.valueLabel = valueLabel;
    this.valueText = valueText;
    this.dateLabel = dateLabel;
    this.dateText = dateText;
    this.card = card;
    this.paymentSection = paymentSection;
    this.copyButton = copyButton;
    this.numberLabelText = numberLabelText;
    this.numberText = numberText;
    this.shareButton = shareButton;
    this.receiptButton = receiptButton;
    this.validReceiptLayout = validReceiptLayout;
  }

  @Override
  public MaterialCardView getRoot() {
    // Returns the root card that bind received; the child fields are views inside it.
    return rootView;
  }

  public static ItemPurchaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent, when present, only provides layout parameters,
    // and addView below attaches the root when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the sixteen children in order, using the labeled block so that the first null lookup
   * skips the constructor call.
   */
  public static ItemPurchaseBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before every lookup so it still holds the failing ID after a break; if
      // statusText is absent, id stays R.id.statusText.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.valueLabel;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.card;
      // The lookup starts below the root, so this can be null even though the root is itself a
      // MaterialCardView; that case aborts like any other missing view.
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.paymentSection;
      ConstraintLayout paymentSection = ViewBindings.findChildViewById(rootView, id);
      if (paymentSection == null) {
        break missingId;
      }

      id = R.id.copyButton;
      MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.numberLabelText;
      TextView numberLabelText = ViewBindings.findChildViewById(rootView, id);
      if (numberLabelText == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.receiptButton;
      MaterialButton receiptButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptButton == null) {
        break missingId;
      }

      id = R.id.validReceiptLayout;
      ConstraintLayout validReceiptLayout = ViewBindings.findChildViewById(rootView, id);
      if (validReceiptLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new ItemPurchaseBinding((MaterialCardView) rootView, titleText, shareIcon, statusLabel, statusText, valueLabel, valueText, dateLabel, dateText, card, paymentSection, copyButton, numberLabelText, numberText, shareButton, receiptButton, validReceiptLayout);
    }
    // Converts the ID to a name of the form package:id/entry so the NullPointerException message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
