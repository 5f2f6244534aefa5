/*
 * Binds the credit purchase confirmation layout: two MaterialCardView panels, a payment option row
 * with a card brand image, several TextViews, an ImageButton, a progress bar and the purchase
 * button. bind looks up all fifteen required children in field order and passes them straight to
 * the constructor. There are no alias fields, so each view has exactly one name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding for layout activity_confirm_buy_credits (ConfirmBuyCreditsActivity). */
public final class ActivityConfirmBuyCreditsBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind casts to this type, so the layout's top element
   * must be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * btBuyAssinature and clOptionPay are looked up first. When several views are missing, the error
   * names the earliest one in this field order.
   */
  public final MaterialButton btBuyAssinature;
  public final ConstraintLayout clOptionPay;
  public final TextView footer;
  /**
   * innerBinding, list and panelBottom are TextViews, and panelMiddle is an ImageButton, because
   * bind's typed lookups assign them so. A different widget under one of these ids fails with a
   * ClassCastException instead of the missing-view error.
   */
  public final TextView innerBinding;
  public final ImageView ivCardBrand;
  public final TextView label;
  public final TextView list;
  public final TextView panelBottom;
  public final MaterialCardView panelInfo;
  public final ImageButton panelMiddle;
  public final MaterialCardView panelTop;
  public final ProgressBar progress;
  public final TextView subtitle;
  public final TextView title;
  public final TextView value;

  /**
   * Stores each view exactly as given. Only bind guarantees that all of them are non-null.
   */
  public ActivityConfirmBuyCreditsBinding(ConstraintLayout rootView, MaterialButton btBuyAssinature, ConstraintLayout clOptionPay, TextView footer, TextView innerBinding, ImageView ivCardBrand, TextView label, TextView list, TextView panelBottom, MaterialCardView panelInfo, ImageButton panelMiddle, MaterialCardView panelTop, ProgressBar progress, TextView subtitle, TextView title, TextView value) {
    this.rootView = rootView;
    this.btBuyAssinature = btBuyAssinature;
    this.clOptionPay = clOptionPay;
    this.footer = footer;
    this.innerBinding = innerBinding;
    this.ivCardBrand = ivCardBrand;
    this.label = label;
    this.list = list;
    this.panelBottom = panelBottom;
    this.panelInfo = panelInfo;
    this.panelMiddle = panelMiddle;
    this.panelTop = panelTop;
    this.progress = progress;
    this.subtitle = subtitle;
    this.title = title;
    this.value = value;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityConfirmBuyCreditsBinding inflate(LayoutInflater inflater) {
    // With no parent there are no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityConfirmBuyCreditsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so bind always gets the layout root.
    // Attaching is done by addView, so passing true with a null parent throws at that call.
    View root = inflater.inflate(R.layout.activity_confirm_buy_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConfirmBuyCreditsBinding bind(View rootView) {
    int id;
    // id is set before every lookup, and a break leaves the labeled block without reaching the
    // return, so the code after the block reports exactly the view that was not found.
    missingId: {
      id = R.id.btBuyAssinature;
      MaterialButton btBuyAssinature = ViewBindings.findChildViewById(rootView, id);
      if (btBuyAssinature == null) {
        break missingId;
      }

      id = R.id.clOptionPay;
      ConstraintLayout clOptionPay = ViewBindings.findChildViewById(rootView, id);
      if (clOptionPay == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.innerBinding;
      TextView innerBinding = ViewBindings.findChildViewById(rootView, id);
      if (innerBinding == null) {
        break missingId;
      }

      id = R.id.ivCardBrand;
      ImageView ivCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBrand == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.list;
      TextView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      TextView panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.panelInfo;
      MaterialCardView panelInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelInfo == null) {
        break missingId;
      }

      id = R.id.panelMiddle;
      ImageButton panelMiddle = ViewBindings.findChildViewById(rootView, id);
      if (panelMiddle == null) {
        break missingId;
      }

      id = R.id.panelTop;
      MaterialCardView panelTop = ViewBindings.findChildViewById(rootView, id);
      if (panelTop == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order one to one. The cast requires the
      // root to be a ConstraintLayout.
      return new ActivityConfirmBuyCreditsBinding((ConstraintLayout) rootView, btBuyAssinature, clOptionPay, footer, innerBinding, ivCardBrand, label, list, panelBottom, panelInfo, panelMiddle, panelTop, progress, subtitle, title, value);
    }
    // getResourceName returns the full resource name, so a missing panelTop gives a message ending
    // in ":id/panelTop".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
