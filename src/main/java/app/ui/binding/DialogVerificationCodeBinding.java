/*
 * Inflates or wraps the verification code dialog layout, whose root is a ScrollView, and exposes
 * the title and description texts, the input layout and the confirm button. inflate delegates to
 * bind, which checks four ids in order and throws on the first missing one. It then casts the root
 * and hands everything to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of dialog_verification_code (the forgot-password SMS code dialog). */
public final class DialogVerificationCodeBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * Not looked up by id: the constructor sets it to the root, so it is the same instance getRoot
   * returns.
   */
  public final ScrollView scrollView;
  public final TextView titleText;
  public final TextView descriptionText;
  public final TextInputLayout inputLayout;
  public final MaterialButton confirmButton;

  private DialogVerificationCodeBinding(ScrollView rootView, TextView titleText, TextView descriptionText,
      TextInputLayout inputLayout, MaterialButton confirmButton) {
    this.rootView = rootView;
    this.scrollView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.inputLayout = inputLayout;
    this.confirmButton = confirmButton;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload. With attachToParent true, parent must be non-null because
   * the view is added to it explicitly.
   */
  public static DialogVerificationCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the four child ids are checked, not the root itself, and the cast below throws
   * ClassCastException unless the root is a ScrollView.
   */
  public static DialogVerificationCodeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new DialogVerificationCodeBinding((ScrollView) rootView, titleText, descriptionText, inputLayout, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
