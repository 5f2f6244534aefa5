/*
 * Wraps views a caller has already found for one of two dialogs. Nothing here inflates or looks up
 * views, and the constructor overload chosen decides what each field holds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of two small dialogs. Each constructor fills the fields from its own views, so
 * a field holds a different widget type depending on which one built it; callers cast.
 * Payment options (dialog_layout): mainView and button1 are the two option buttons, text the
 * value field. Progress (dialog_loader): mainView is the root, button the action button and
 * button1 the back button.
 */
public final class DialogLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View mainView;
  public final View button;
  public final View button1;
  public final TextInputEditText text;
  /** The value field under the password dialog's name. */
  public final TextInputEditText passwordInput;

  /**
   * mainView and button are the same first option button, and passwordInput is the same instance
   * as text.
   */
  public DialogLayoutBinding(ConstraintLayout rootView, MaterialButton option, MaterialButton secondOption, TextInputEditText text) {
    this.rootView = rootView;
    this.mainView = option;
    this.button = option;
    this.button1 = secondOption;
    this.text = text;
    this.passwordInput = text;
  }

  /**
   * mainView is the root itself, and text and passwordInput stay null, so code using this variant
   * must not read those two fields.
   */
  public DialogLayoutBinding(ConstraintLayout rootView, MaterialButton button, ImageButton back, boolean unused) {
    this.rootView = rootView;
    this.mainView = rootView;
    this.button = button;
    this.button1 = back;
    this.text = null;
    this.passwordInput = null;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
