/*
 * Binds the phone registration layout to its one input field. inflate builds the view tree, and
 * bind finds the phone input by id, throwing a NullPointerException that names the id if the
 * layout lacks it.
 */
package phone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout register_phone (RegisterPhoneClickListener). */
public final class RegisterPhoneBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextInputEditText phoneInput;

  public RegisterPhoneBinding(ConstraintLayout rootView, TextInputEditText phoneInput) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RegisterPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegisterPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when asked. attachToParent true with a
    // null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.register_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegisterPhoneBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of this block with id set, so the exception below names that view.
    missingId: {
      id = R.id.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new RegisterPhoneBinding((ConstraintLayout) rootView, phoneInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
