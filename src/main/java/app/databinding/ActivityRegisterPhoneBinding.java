/*
 * Binds activity_register_phone: back and login buttons, background, close and flag images, a
 * progress bar, the tieditTelefone input and a label. inflate inflates the layout, attaches it to
 * a parent only when asked, and passes the root to bind. bind looks each view up in field order
 * and either returns a binding with all eight or throws a NullPointerException naming the first
 * absent one. No view here is optional.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout activity_register_phone (RegisterPhoneActivity). */
public final class ActivityRegisterPhoneBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btBack;
  public final MaterialButton btLogin;
  public final ImageView ivBackground;
  public final ImageView ivClose;
  public final ImageView ivFlag;
  public final ProgressBar progressBar;
  public final TextInputEditText tieditTelefone;
  public final TextView tvLabel;

  public ActivityRegisterPhoneBinding(ConstraintLayout rootView, MaterialButton btBack, MaterialButton btLogin, ImageView ivBackground, ImageView ivClose, ImageView ivFlag, ProgressBar progressBar, TextInputEditText tieditTelefone, TextView tvLabel) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btLogin = btLogin;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivFlag = ivFlag;
    this.progressBar = progressBar;
    this.tieditTelefone = tieditTelefone;
    this.tvLabel = tvLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityRegisterPhoneBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root without parent layout parameters.
    return inflate(inflater, null, false);
  }

  public static ActivityRegisterPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflation; addView does it afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_register_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRegisterPhoneBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view just sought.
    missingId: {
      // btBack is checked first; if it and tvLabel are both absent, only btBack is named.
      id = R.id.btBack;
      MaterialButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btLogin;
      MaterialButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The field is typed TextInputEditText, so a view of another type under this id fails the
      // assignment with a ClassCastException.
      id = R.id.tieditTelefone;
      TextInputEditText tieditTelefone = ViewBindings.findChildViewById(rootView, id);
      if (tieditTelefone == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new ActivityRegisterPhoneBinding((ConstraintLayout) rootView, btBack, btLogin, ivBackground, ivClose, ivFlag, progressBar, tieditTelefone, tvLabel);
    }
    // getResourceName gives package:type/entry, for example
    // br.com.renvavex.plataformamobc:id/btBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
