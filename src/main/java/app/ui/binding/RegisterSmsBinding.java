/*
 * Binds the register_sms layout, exposing the text fields with IDs digit2 through digit6 as
 * EditText fields. bind looks them up in ascending order and constructs the binding only when all
 * five exist; otherwise it throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout register_sms (SmsDigitWatcher). */
public final class RegisterSmsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText digit2;
  public final EditText digit3;
  public final EditText digit4;
  public final EditText digit5;
  public final EditText digit6;

  public RegisterSmsBinding(ConstraintLayout rootView, EditText digit2, EditText digit3, EditText digit4, EditText digit5, EditText digit6) {
    this.rootView = rootView;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.digit5 = digit5;
    this.digit6 = digit6;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RegisterSmsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegisterSmsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root that bind casts. Attaching
    // is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.register_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegisterSmsBinding bind(View rootView) {
    int id;
    // A null lookup leaves this block with id set to the failing ID; only that path reaches the
    // exception below.
    missingId: {
      id = R.id.digit2;
      EditText digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.digit3;
      EditText digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.digit4;
      EditText digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.digit5;
      EditText digit5 = ViewBindings.findChildViewById(rootView, id);
      if (digit5 == null) {
        break missingId;
      }

      id = R.id.digit6;
      EditText digit6 = ViewBindings.findChildViewById(rootView, id);
      if (digit6 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five fields are found, so a root of
      // another class fails here with ClassCastException.
      return new RegisterSmsBinding((ConstraintLayout) rootView, digit2, digit3, digit4, digit5, digit6);
    }
    // Turns the numeric ID into its resource name, for example package:id/digit4 when that field
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
