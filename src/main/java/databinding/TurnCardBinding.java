/*
 * Binds the turn_card layout's views into typed final fields: buttons, a close image, several
 * section containers, their labels, a progress bar and a list. inflate builds the tree and passes
 * the root to bind. bind looks up each of the twenty-one required ids in field order and throws
 * naming the first absent one. Otherwise it builds the binding through the constructor in one
 * step. The instance holds no other state, and every field is fixed after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout turn_card (TurnCardActivity). */
public final class TurnCardBinding implements ViewBinding {
  /**
   * The root every field below was found under; getRoot returns it for the caller to place on
   * screen.
   */
  private final ConstraintLayout rootView;

  /**
   * Each of these is required by bind, so a binding obtained through bind or inflate never holds a
   * null here; the fields are final and cannot be swapped later.
   */
  public final MaterialButton buttonAddNewCard;
  public final MaterialButton buttonClose;
  public final ImageView imageViewClose;
  public final ConstraintLayout layoutBalance;
  public final ConstraintLayout layoutCard;
  public final ConstraintLayout layoutCardStore;
  public final ConstraintLayout layoutObmerix;
  public final ConstraintLayout layoutPaymentSlip;
  public final ConstraintLayout layoutPix;
  public final ProgressBar progressBar;
  public final TextView textViewBalance;
  public final TextView textViewCreditCard;
  public final TextView textViewEmptyList;
  public final TextView textViewEmptyListInfo;
  public final TextView textViewObmerix;
  public final TextView textViewPaymentSlip;
  public final TextView textViewPix;
  public final TextView textViewPixTitle;
  public final TextView textViewTitleTurnCard;
  public final TextView textViewTotalStore;
  public final RecyclerView turnCardRecyclerview;

  /**
   * Assigns the views as given without checking them; only bind's lookups guarantee they are
   * non-null, so a direct caller must pass real views.
   */
  public TurnCardBinding(ConstraintLayout rootView, MaterialButton buttonAddNewCard, MaterialButton buttonClose, ImageView imageViewClose, ConstraintLayout layoutBalance, ConstraintLayout layoutCard, ConstraintLayout layoutCardStore, ConstraintLayout layoutObmerix, ConstraintLayout layoutPaymentSlip, ConstraintLayout layoutPix, ProgressBar progressBar, TextView textViewBalance, TextView textViewCreditCard, TextView textViewEmptyList, TextView textViewEmptyListInfo, TextView textViewObmerix, TextView textViewPaymentSlip, TextView textViewPix, TextView textViewPixTitle, TextView textViewTitleTurnCard, TextView textViewTotalStore, RecyclerView turnCardRecyclerview) {
    this.rootView = rootView;
    this.buttonAddNewCard = buttonAddNewCard;
    this.buttonClose = buttonClose;
    this.imageViewClose = imageViewClose;
    this.layoutBalance = layoutBalance;
    this.layoutCard = layoutCard;
    this.layoutCardStore = layoutCardStore;
    this.layoutObmerix = layoutObmerix;
    this.layoutPaymentSlip = layoutPaymentSlip;
    this.layoutPix = layoutPix;
    this.progressBar = progressBar;
    this.textViewBalance = textViewBalance;
    this.textViewCreditCard = textViewCreditCard;
    this.textViewEmptyList = textViewEmptyList;
    this.textViewEmptyListInfo = textViewEmptyListInfo;
    this.textViewObmerix = textViewObmerix;
    this.textViewPaymentSlip = textViewPaymentSlip;
    this.textViewPix = textViewPix;
    this.textViewPixTitle = textViewPixTitle;
    this.textViewTitleTurnCard = textViewTitleTurnCard;
    this.textViewTotalStore = textViewTotalStore;
    this.turnCardRecyclerview = turnCardRecyclerview;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent shortcut: the root is inflated without LayoutParams from its layout_ attributes and
   * is not attached anywhere.
   */
  public static TurnCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches (attachToRoot false), so parent only supplies LayoutParams. When
   * attachToParent is true, addView attaches the root afterwards, which then requires a non-null
   * parent. bind runs on the result either way.
   */
  public static TurnCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.turn_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the twenty-one ids in field order inside the labelled block, overwriting id before each
   * lookup, so a null result breaks out with id on the failing view. Example: if progressBar were
   * absent, the nine lookups before it succeed and id becomes R.id.progressBar. The thrown message
   * then names that id, and the eleven lookups after it are never tried.
   */
  public static TurnCardBinding bind(View rootView) {
    // Lives outside the block so the value it had at the break is still in scope for the message.
    int id;
    missingId: {
      id = R.id.buttonAddNewCard;
      MaterialButton buttonAddNewCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddNewCard == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.imageViewClose;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.layoutBalance;
      ConstraintLayout layoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalance == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      ConstraintLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutCardStore;
      ConstraintLayout layoutCardStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardStore == null) {
        break missingId;
      }

      id = R.id.layoutObmerix;
      ConstraintLayout layoutObmerix = ViewBindings.findChildViewById(rootView, id);
      if (layoutObmerix == null) {
        break missingId;
      }

      id = R.id.layoutPaymentSlip;
      ConstraintLayout layoutPaymentSlip = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentSlip == null) {
        break missingId;
      }

      id = R.id.layoutPix;
      ConstraintLayout layoutPix = ViewBindings.findChildViewById(rootView, id);
      if (layoutPix == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewBalance;
      TextView textViewBalance = ViewBindings.findChildViewById(rootView, id);
      if (textViewBalance == null) {
        break missingId;
      }

      id = R.id.textViewCreditCard;
      TextView textViewCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreditCard == null) {
        break missingId;
      }

      id = R.id.textViewEmptyList;
      TextView textViewEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmptyList == null) {
        break missingId;
      }

      id = R.id.textViewEmptyListInfo;
      TextView textViewEmptyListInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmptyListInfo == null) {
        break missingId;
      }

      id = R.id.textViewObmerix;
      TextView textViewObmerix = ViewBindings.findChildViewById(rootView, id);
      if (textViewObmerix == null) {
        break missingId;
      }

      id = R.id.textViewPaymentSlip;
      TextView textViewPaymentSlip = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentSlip == null) {
        break missingId;
      }

      id = R.id.textViewPix;
      TextView textViewPix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPix == null) {
        break missingId;
      }

      id = R.id.textViewPixTitle;
      TextView textViewPixTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPixTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitleTurnCard;
      TextView textViewTitleTurnCard = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleTurnCard == null) {
        break missingId;
      }

      id = R.id.textViewTotalStore;
      TextView textViewTotalStore = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalStore == null) {
        break missingId;
      }

      id = R.id.turnCardRecyclerview;
      RecyclerView turnCardRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (turnCardRecyclerview == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root is cast to ConstraintLayout,
      // so a root of another type throws ClassCastException here.
      return new TurnCardBinding((ConstraintLayout) rootView, buttonAddNewCard, buttonClose, imageViewClose, layoutBalance, layoutCard, layoutCardStore, layoutObmerix, layoutPaymentSlip, layoutPix, progressBar, textViewBalance, textViewCreditCard, textViewEmptyList, textViewEmptyListInfo, textViewObmerix, textViewPaymentSlip, textViewPix, textViewPixTitle, textViewTitleTurnCard, textViewTotalStore, turnCardRecyclerview);
    }
    // Converts the failing id into its full resource name (package:type/entry) for a readable
    // message. The error is thrown as NullPointerException, so callers see that type rather than a
    // dedicated one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
