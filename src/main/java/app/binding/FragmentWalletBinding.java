/*
 * Holds typed references to the wallet layout's views, found once by id. inflate builds the layout
 * and hands the root to bind. bind looks up each required view in turn and constructs the binding
 * only when all nine exist; otherwise it throws NullPointerException naming the first missing id.
 * The fields are final, so a binding reflects a single inflation of the layout.
 */
package app.binding;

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

/** View binding for layout fragment_wallet (WalletFragment). */
public final class FragmentWalletBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Several fields are found by ids unlike their names: addBalanceButton by cardAcceptPayment,
   * creditText by totalValueTextView, walletValueText by tvLast and ticketValue by tvType.
   */
  public final MaterialButton addBalanceButton;
  public final ConstraintLayout balanceLayout;
  public final MaterialCardView cardsCard;
  public final MaterialCardView creditCardsCard;
  public final TextView creditText;
  public final MaterialCardView topUpCard;
  public final MaterialCardView walletCard;
  public final TextView walletValueText;
  public final TextView ticketValue;

  public FragmentWalletBinding(ConstraintLayout rootView, MaterialButton addBalanceButton, ConstraintLayout balanceLayout, MaterialCardView cardsCard, MaterialCardView creditCardsCard, TextView creditText, MaterialCardView topUpCard, MaterialCardView walletCard, TextView walletValueText, TextView ticketValue) {
    this.rootView = rootView;
    this.addBalanceButton = addBalanceButton;
    this.balanceLayout = balanceLayout;
    this.cardsCard = cardsCard;
    this.creditCardsCard = creditCardsCard;
    this.creditText = creditText;
    this.topUpCard = topUpCard;
    this.walletCard = walletCard;
    this.walletValueText = walletValueText;
    this.ticketValue = ticketValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentWalletBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  public static FragmentWalletBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand lets the parent's layout params apply to the
    // root, while bind still receives the root itself.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWalletBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id still holding the id that failed,
    // which skips the return.
    missingId: {
      id = R.id.cardAcceptPayment;
      // findChildViewById searches the root's descendants, so a view carrying this id on the root
      // itself is not found.
      MaterialButton addBalanceButton = ViewBindings.findChildViewById(rootView, id);
      if (addBalanceButton == null) {
        break missingId;
      }

      id = R.id.balanceLayout;
      ConstraintLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.cardsCard;
      MaterialCardView cardsCard = ViewBindings.findChildViewById(rootView, id);
      if (cardsCard == null) {
        break missingId;
      }

      id = R.id.creditCardsCard;
      MaterialCardView creditCardsCard = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsCard == null) {
        break missingId;
      }

      id = R.id.totalValueTextView;
      TextView creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      id = R.id.topUpCard;
      MaterialCardView topUpCard = ViewBindings.findChildViewById(rootView, id);
      if (topUpCard == null) {
        break missingId;
      }

      id = R.id.walletCard;
      MaterialCardView walletCard = ViewBindings.findChildViewById(rootView, id);
      if (walletCard == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView walletValueText = ViewBindings.findChildViewById(rootView, id);
      if (walletValueText == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView ticketValue = ViewBindings.findChildViewById(rootView, id);
      if (ticketValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentWalletBinding((ConstraintLayout) rootView, addBalanceButton, balanceLayout, cardsCard, creditCardsCard, creditText, topUpCard, walletCard, walletValueText, ticketValue);
    }
    // getResourceName gives the package:type/entry form, so a missing walletCard yields a message
    // ending in id/walletCard after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
