/*
 * Binds the irregularity popup's views and stops at the first one it cannot find. bind checks each
 * lookup right away and throws with that view's resource name, so the constructor only ever
 * receives non-null views. The toolbar include is bound first, as its own ContainerLoadingBinding.
 * The submit button is exposed under two field names that point to the same view, so code using
 * either name acts on one button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ContainerLoadingBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for activity_irregularity_popup (IrregularityPopupActivity and its click listener). */
public final class ActivityIrregularityPopupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ContainerLoadingBinding toolbar;
  public final ImageView logo;
  public final TextView messageText;
  public final TextView titleText;
  public final TextView errorText;
  public final TextView hintText;
  public final TextView footerText;
  public final LinearLayout backButton;
  public final LinearLayout passwordInput;
  public final LinearLayout emailInput;
  public final TextView addressInput;
  public final TextView confirmButton;
  public final ImageView phoneInput;
  public final ProgressBar progress;
  public final MaterialButton submitButton;
  public final TextView declineText;
  /** The pay button under the name the click listener uses. */
  public final MaterialButton btResumeRegularizeNow;

  /**
   * The constructor takes one MaterialButton but fills two fields from it. It does no lookups or
   * checks, so it trusts bind, or any other caller in this class, to pass non-null views.
   */
  private ActivityIrregularityPopupBinding(LinearLayout rootView, ContainerLoadingBinding toolbar, ImageView logo, TextView messageText, TextView titleText, TextView errorText, TextView hintText, TextView footerText, LinearLayout backButton, LinearLayout passwordInput, LinearLayout emailInput, TextView addressInput, TextView confirmButton, ImageView phoneInput, ProgressBar progress, MaterialButton submitButton, TextView declineText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.logo = logo;
    this.messageText = messageText;
    this.titleText = titleText;
    this.errorText = errorText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.backButton = backButton;
    this.passwordInput = passwordInput;
    this.emailInput = emailInput;
    this.addressInput = addressInput;
    this.confirmButton = confirmButton;
    this.phoneInput = phoneInput;
    this.progress = progress;
    this.submitButton = submitButton;
    this.declineText = declineText;
    // This is the same object as submitButton, not a separate lookup. No view with id
    // btResumeRegularizeNow is searched for, and a listener or visibility change made through
    // either field reaches the same button.
    this.btResumeRegularizeNow = submitButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityIrregularityPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate leaves attaching to the explicit addView, so bind gets the popup's root.
   * attachToParent true needs a non-null parent.
   */
  public static ActivityIrregularityPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_irregularity_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityIrregularityPopupBinding bind(View rootView) {
    // The toolbar is checked and bound before any other view. A missing toolbar, or a view missing
    // inside its own layout, is reported before anything else in the popup.
    View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbarView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    // ContainerLoadingBinding.bind works on the include's root only; the nested binding returned
    // here is what the toolbar field exposes.
    ContainerLoadingBinding toolbar = ContainerLoadingBinding.bind(toolbarView);
    ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
    if (logo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.logo));
    }
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.messageText));
    }
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleText));
    }
    TextView errorText = ViewBindings.findChildViewById(rootView, R.id.errorText);
    if (errorText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.errorText));
    }
    TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hintText);
    if (hintText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.hintText));
    }
    TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
    if (footerText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.footerText));
    }
    LinearLayout backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
    if (backButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backButton));
    }
    LinearLayout passwordInput = ViewBindings.findChildViewById(rootView, R.id.passwordInput);
    if (passwordInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.passwordInput));
    }
    LinearLayout emailInput = ViewBindings.findChildViewById(rootView, R.id.emailInput);
    if (emailInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emailInput));
    }
    TextView addressInput = ViewBindings.findChildViewById(rootView, R.id.addressInput);
    if (addressInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addressInput));
    }
    TextView confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
    if (confirmButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirmButton));
    }
    ImageView phoneInput = ViewBindings.findChildViewById(rootView, R.id.phoneInput);
    if (phoneInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.phoneInput));
    }
    ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
    if (progress == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress));
    }
    // This one lookup fills both submitButton and btResumeRegularizeNow in the constructor. If it
    // is missing, the error names submitButton.
    MaterialButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submitButton);
    if (submitButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submitButton));
    }
    TextView declineText = ViewBindings.findChildViewById(rootView, R.id.declineText);
    if (declineText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.declineText));
    }
    // Every lookup above either returned a view or threw, so all the views passed here are
    // non-null. The cast requires the root to be a LinearLayout.
    return new ActivityIrregularityPopupBinding((LinearLayout) rootView, toolbar, logo, messageText, titleText, errorText, hintText, footerText, backButton, passwordInput, emailInput, addressInput, confirmButton, phoneInput, progress, submitButton, declineText);
  }
}
