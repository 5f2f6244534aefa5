/*
 * Binds the SMS code layout. bind resolves fifteen required children in declaration order, six of
 * them the per-digit EditTexts. The first absent id ends the search with a NullPointerException
 * carrying its resource name. footerText sits outside that rule: it is looked up only after the
 * binding is built and is stored whatever the lookup returns. All other fields are final and
 * non-null once bind returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout activity_register_sms (RegisterSmsActivity). */
public final class ActivityRegisterSmsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;
  public final MaterialButton btLogin;
  public final MaterialButton confirmButton;
  public final TextView errorText;
  /**
   * There are six separate single-digit fields, etDigit1 through etDigit6, and any one missing
   * fails the whole bind.
   */
  public final EditText etDigit1;
  public final EditText etDigit2;
  public final EditText etDigit3;
  public final EditText etDigit4;
  public final EditText etDigit5;
  public final EditText etDigit6;
  public final TextView hintText;
  public final ImageView ivBackground;
  public final TextView messageText;
  /**
   * progress is a required ProgressBar, so the layout must declare it even if it starts hidden.
   */
  public final ProgressBar progress;
  public final TextView titleText;

  /**
   * Parameters follow field order: fifteen views plus the root, stored without checks.
   */
  public ActivityRegisterSmsBinding(ConstraintLayout rootView, ImageButton backButton, MaterialButton btLogin, MaterialButton confirmButton, TextView errorText, EditText etDigit1, EditText etDigit2, EditText etDigit3, EditText etDigit4, EditText etDigit5, EditText etDigit6, TextView hintText, ImageView ivBackground, TextView messageText, ProgressBar progress, TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btLogin = btLogin;
    this.confirmButton = confirmButton;
    this.errorText = errorText;
    this.etDigit1 = etDigit1;
    this.etDigit2 = etDigit2;
    this.etDigit3 = etDigit3;
    this.etDigit4 = etDigit4;
    this.etDigit5 = etDigit5;
    this.etDigit6 = etDigit6;
    this.hintText = hintText;
    this.ivBackground = ivBackground;
    this.messageText = messageText;
    this.progress = progress;
    this.titleText = titleText;
  }

  /**
   * Narrows the return type to ConstraintLayout, the root's actual type.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityRegisterSmsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRegisterSmsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps root as the layout's own top view. The explicit addView
    // then does the attaching, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_register_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRegisterSmsBinding bind(View rootView) {
    int id;
    // With etDigit4 absent, backButton through etDigit3 resolve, the break leaves id on etDigit4,
    // and hintText onward are never searched, so only etDigit4 is named.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btLogin;
      MaterialButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.etDigit1;
      EditText etDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit1 == null) {
        break missingId;
      }

      id = R.id.etDigit2;
      EditText etDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit2 == null) {
        break missingId;
      }

      id = R.id.etDigit3;
      EditText etDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit3 == null) {
        break missingId;
      }

      id = R.id.etDigit4;
      EditText etDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit4 == null) {
        break missingId;
      }

      id = R.id.etDigit5;
      EditText etDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit5 == null) {
        break missingId;
      }

      id = R.id.etDigit6;
      EditText etDigit6 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit6 == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      ActivityRegisterSmsBinding binding = new ActivityRegisterSmsBinding((ConstraintLayout) rootView, backButton, btLogin, confirmButton, errorText, etDigit1, etDigit2, etDigit3, etDigit4, etDigit5, etDigit6, hintText, ivBackground, messageText, progress, titleText);
      // Unlike the views above, a missing footerText is not an error. The field simply holds null,
      // and id is not updated, so footerText can never be named in the exception.
      binding.footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
      return binding;
    }
    // id still points at the failed lookup because every step sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The resend countdown text ("resend in N s"), which ActivityCountdownTimer writes. */
  public TextView footerText;
}
