/*
 * Holds the already-found views of the new-password form for callers that build it directly
 * through the public constructor. There is no inflate or bind here, so the caller must look up
 * every view and pass them in the constructor's order. The seven rule icons arrive as icon1 to
 * icon7 and are stored first to seventh in that order, so swapped arguments would show a rule's
 * state on the wrong icon.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for layout address_form (PasswordEntryFragment, the new-password step): password
 * and confirmation fields, the seven rule icons, the title texts and the confirm button.
 * passwordInput/confirmPasswordInput are the two fields under the names the text mapper uses.
 */
public final class AddressFormBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btConfirm;
  public final ImageView firstRequirementIcon;
  public final ImageView secondRequirementIcon;
  public final ImageView thirdRequirementIcon;
  public final ImageView fourthRequirementIcon;
  public final ImageView fifthRequirementIcon;
  public final ImageView sixthRequirementIcon;
  public final ImageView seventhRequirementIcon;
  public final ScrollView scrollPassword;
  public final TextInputEditText etPassword;
  public final TextInputEditText etConfirmPassword;
  /**
   * Same instance as etPassword, not a copy, so text or listeners set through either name affect
   * the one field.
   */
  public final TextInputEditText passwordInput;
  /**
   * Likewise the same instance as etConfirmPassword.
   */
  public final TextInputEditText confirmPasswordInput;
  public final TextInputLayout tilPassword;
  public final Toolbar toolbar;
  public final TextView tvTitle;
  public final TextView tvSubtitle;

  /**
   * Stores the arguments as given without null checks, so a null argument only surfaces when a
   * caller later touches that field.
   */
  public AddressFormBinding(ConstraintLayout rootView, MaterialButton btConfirm, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6, ImageView icon7, ScrollView scrollPassword, TextInputEditText etPassword, TextInputEditText etConfirmPassword, TextInputLayout tilPassword, Toolbar toolbar, TextView tvTitle, TextView tvSubtitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.firstRequirementIcon = icon1;
    this.secondRequirementIcon = icon2;
    this.thirdRequirementIcon = icon3;
    this.fourthRequirementIcon = icon4;
    this.fifthRequirementIcon = icon5;
    this.sixthRequirementIcon = icon6;
    this.seventhRequirementIcon = icon7;
    this.scrollPassword = scrollPassword;
    this.etPassword = etPassword;
    this.etConfirmPassword = etConfirmPassword;
    this.passwordInput = etPassword;
    this.confirmPasswordInput = etConfirmPassword;
    this.tilPassword = tilPassword;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
