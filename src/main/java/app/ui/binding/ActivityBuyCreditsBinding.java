/*
 * Binds the buy credits layout: a confirm button, a RecyclerView of value tags and two text lines
 * that also go by tvSelectedValue and tvSelectedCurrency. inflate creates the layout, and bind
 * looks up the four required children. The binding is built only when all four exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout activity_buy_credits (BuyCreditsActivity). */
public final class ActivityBuyCreditsBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind casts to this type, so the layout's top element
   * must be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btConfirmBuy;
  public final TextView primaryText;
  public final RecyclerView rvValueTags;
  public final TextView secondaryText;
  /** The chosen value and its currency line, under the names the value-tag click uses. */
  public final TextView tvSelectedValue;
  public final TextView tvSelectedCurrency;

  /**
   * Only four views come in. The two alias fields copy the primaryText and secondaryText
   * references, so text set through either name lands on the same TextView.
   */
  public ActivityBuyCreditsBinding(ConstraintLayout rootView, MaterialButton btConfirmBuy, TextView primaryText, RecyclerView rvValueTags, TextView secondaryText) {
    this.rootView = rootView;
    this.btConfirmBuy = btConfirmBuy;
    this.primaryText = primaryText;
    this.rvValueTags = rvValueTags;
    this.secondaryText = secondaryText;
    this.tvSelectedValue = primaryText;
    this.tvSelectedCurrency = secondaryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityBuyCreditsBinding inflate(LayoutInflater inflater) {
    // With no parent there are no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityBuyCreditsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching is done by addView, so passing true
    // with a null parent throws at that call.
    View root = inflater.inflate(R.layout.activity_buy_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBuyCreditsBinding bind(View rootView) {
    // The nested ifs check the views in field order, and each sets id first. Any null lookup falls
    // through to the error carrying that view's id, so a missing rvValueTags gives a message
    // ending in ":id/rvValueTags".
    int id = R.id.btConfirmBuy;
    MaterialButton btConfirmBuy = ViewBindings.findChildViewById(rootView, id);
    if (btConfirmBuy != null) {
      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText != null) {
        id = R.id.rvValueTags;
        RecyclerView rvValueTags = ViewBindings.findChildViewById(rootView, id);
        if (rvValueTags != null) {
          id = R.id.secondaryText;
          TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
          if (secondaryText != null) {
            return new ActivityBuyCreditsBinding((ConstraintLayout) rootView, btConfirmBuy, primaryText, rvValueTags, secondaryText);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
