/*
 * Holds the views of form-like screens under one shared set of field names. Three constructors
 * take the views of three different layouts, with different parameter orders and types, and all
 * assign the same fields. Fields are typed View, TextView or Object wherever the constructors pass
 * differing types, so callers have to cast. Three accessors return existing fields under other
 * names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.databinding.ToolbarBinding;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class FormBinding implements ViewBinding {

  /**
   * Typed View because it receives an AppCompatImageButton or a LinearLayout, depending on the
   * constructor.
   */
  public final View backButton;
  public final MaterialButton submitButton;
  public final View emailInput;
  public final View passwordInput;
  public final View nameInput;
  /**
   * Typed Object because the first two constructors pass a ToolbarBinding and the third passes an
   * EditText. Check the runtime type before casting.
   */
  public final Object toolbarBinding;
  /**
   * Typed View because it receives a Toolbar, a TextView or an EditText, depending on the
   * constructor.
   */
  public final View toolbar;
  public final TextView statusText;
  public final ImageView imageView;
  public final ProgressBar progress;
  public final TextView title;
  public final TextView subtitle;
  public final TextView description;
  public final TextView hint;
  /**
   * Receives a TextView in two constructors and a MaterialButton in the third. The button still
   * fits because MaterialButton is a TextView subclass.
   */
  public final TextView footer;
  public final TextView tvHome;
  /**
   * Private and typed View because the root is a ConstraintLayout or a ScrollView; it is read
   * through getRoot.
   */
  private final View rootView;

  /**
   * The constructors order their parameters differently, so arguments must follow each signature's
   * own order. For example, backButton is the fifth parameter here, the fourth in the next
   * constructor and the second in the third.
   */
  public FormBinding(
      ConstraintLayout rootView,
      MaterialButton submitButton,
      ConstraintLayout emailInput,
      ConstraintLayout passwordInput,
      AppCompatImageButton backButton,
      ImageButton nameInput,
      ImageView imageView,
      ToolbarBinding toolbarBinding,
      ProgressBar progress,
      Toolbar toolbar,
      TextView title,
      TextView subtitle,
      TextView description,
      TextView hint,
      TextView tvHome,
      TextView statusText,
      TextView footer) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.backButton = backButton;
    this.nameInput = nameInput;
    this.imageView = imageView;
    this.toolbarBinding = toolbarBinding;
    this.progress = progress;
    this.toolbar = toolbar;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.hint = hint;
    this.tvHome = tvHome;
    this.statusText = statusText;
    this.footer = footer;
  }

  public FormBinding(
      ConstraintLayout rootView,
      MaterialButton submitButton,
      ConstraintLayout emailInput,
      LinearLayout backButton,
      ConstraintLayout passwordInput,
      ImageView imageView,
      ImageView nameInput,
      ProgressBar progress,
      ToolbarBinding toolbarBinding,
      TextView title,
      TextView subtitle,
      TextView description,
      TextView hint,
      TextView tvHome,
      TextView statusText,
      TextView footer,
      TextView toolbar) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.backButton = backButton;
    this.passwordInput = passwordInput;
    this.imageView = imageView;
    this.nameInput = nameInput;
    this.progress = progress;
    this.toolbarBinding = toolbarBinding;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.hint = hint;
    this.tvHome = tvHome;
    this.statusText = statusText;
    this.footer = footer;
    this.toolbar = toolbar;
  }

  /**
   * For a layout whose root is a ScrollView. Six fields take EditText views here, toolbarBinding
   * and toolbar among them.
   */
  public FormBinding(
      ScrollView rootView,
      AppCompatImageButton backButton,
      MaterialButton submitButton,
      EditText emailInput,
      EditText passwordInput,
      EditText nameInput,
      EditText toolbarBinding,
      EditText toolbar,
      EditText statusText,
      ImageView imageView,
      ProgressBar progress,
      TextView title,
      TextView subtitle,
      TextView description,
      TextView hint,
      MaterialButton footer,
      TextView tvHome) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.nameInput = nameInput;
    this.toolbarBinding = toolbarBinding;
    this.toolbar = toolbar;
    this.statusText = statusText;
    this.imageView = imageView;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.hint = hint;
    this.footer = footer;
    this.tvHome = tvHome;
  }

  /**
   * Returns View rather than ConstraintLayout because the root may be a ScrollView.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /*
   * The irregularity popup's names for the payment option it shows: its title, its description
   * and its icon.
   */
  public TextView getAddressInput() {
    // Returns the stored field and looks nothing up, so it is null if the constructor received
    // null.
    return title;
  }

  public TextView getConfirmButton() {
    return description;
  }

  public ImageView getPhoneInput() {
    return imageView;
  }
}
