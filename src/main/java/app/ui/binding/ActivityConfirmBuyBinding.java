/*
 * Binds the pass purchase layout: TextViews, three ConstraintLayout rows, a payment option image,
 * a progress bar, a purchase button, a back button, a toolbar and an included loading overlay.
 * bind fetches the sixteen required children in field order and stops at the first absent one. The
 * constructor then exposes the emailInput and passwordInput rows under a second name each.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ContainerLoadingBinding;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout activity_confirm_buy (ConfirmBuyActivity, the pass purchase screen). */
public final class ActivityConfirmBuyBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind casts to this type, so the layout's top element
   * must be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Each field below is required by bind, so a layout lacking any of these ids cannot be bound at
   * all.
   */
  public final ImageButton backButton;
  public final MaterialButton btBuyAssinature;
  public final TextView confirmButton;
  public final ConstraintLayout emailInput;
  public final TextView errorText;
  public final TextView hintText;
  public final ImageView ivOptionPay;
  public final TextView messageText;
  public final TextView nameInput;
  public final ConstraintLayout passwordInput;
  public final ConstraintLayout phoneInput;
  public final ProgressBar progress;
  public final TextView sectionTitle;
  public final TextView titleText;
  public final Toolbar toolbar;
  /**
   * Nested binding for the included overlay. Its own views are reached through it, not through
   * fields here.
   */
  public final ContainerLoadingBinding loadingOverlay;
  /** The rate row and the payment option row under the names the screen's click listener flashes them by. */
  public final ConstraintLayout clBuy;
  public final ConstraintLayout clOptionPay;

  /**
   * clBuy and clOptionPay are not parameters. They copy the emailInput and passwordInput
   * references, so each of those rows has two names for one view.
   */
  public ActivityConfirmBuyBinding(ConstraintLayout rootView, ImageButton backButton, MaterialButton btBuyAssinature, TextView confirmButton, ConstraintLayout emailInput, TextView errorText, TextView hintText, ImageView ivOptionPay, TextView messageText, TextView nameInput, ConstraintLayout passwordInput, ConstraintLayout phoneInput, ProgressBar progress, TextView sectionTitle, TextView titleText, Toolbar toolbar, ContainerLoadingBinding loadingOverlay) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btBuyAssinature = btBuyAssinature;
    this.confirmButton = confirmButton;
    this.emailInput = emailInput;
    this.errorText = errorText;
    this.hintText = hintText;
    this.ivOptionPay = ivOptionPay;
    this.messageText = messageText;
    this.nameInput = nameInput;
    this.passwordInput = passwordInput;
    this.clBuy = emailInput;
    this.clOptionPay = passwordInput;
    this.phoneInput = phoneInput;
    this.progress = progress;
    this.sectionTitle = sectionTitle;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityConfirmBuyBinding inflate(LayoutInflater inflater) {
    // With no parent there are no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityConfirmBuyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater, so bind always receives the layout root.
    // Attaching happens by addView, so passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_confirm_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConfirmBuyBinding bind(View rootView) {
    // id tracks the lookup in progress, and a break inside the labeled block skips the return, so
    // the error after it names the first missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btBuyAssinature;
      MaterialButton btBuyAssinature = ViewBindings.findChildViewById(rootView, id);
      if (btBuyAssinature == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.emailInput;
      ConstraintLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.ivOptionPay;
      ImageView ivOptionPay = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionPay == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextView nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      ConstraintLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      ConstraintLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The overlay is looked up by its include id as a plain View. ContainerLoadingBinding.bind
      // turns it into the nested binding passed to the constructor.
      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      ContainerLoadingBinding binding_loadingOverlay = ContainerLoadingBinding.bind(loadingOverlay);

      // The argument order must match the constructor's parameter list. Several TextView
      // parameters sit next to each other, so a swap would still compile.
      return new ActivityConfirmBuyBinding((ConstraintLayout) rootView, backButton, btBuyAssinature, confirmButton, emailInput, errorText, hintText, ivOptionPay, messageText, nameInput, passwordInput, phoneInput, progress, sectionTitle, titleText, toolbar, binding_loadingOverlay);
    }
    // getResourceName returns the full resource name, so a missing loadingOverlay gives a message
    // ending in ":id/loadingOverlay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
