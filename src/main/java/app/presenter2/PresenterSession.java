/*
 * Binds the security code dialog's layout into four typed views. inflate always inflates without
 * attaching, then adds the root to parent itself when attachToParent is true, so parent must be
 * non-null in that case. bind checks each child in order and builds the binding only when all four
 * exist; otherwise it throws NullPointerException with the first missing view's resource name.
 */
package app.presenter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/**
 * View binding for layout dialog_security_code (RateDialogFragment): first the confirm button,
 * second the close button, third the code field, fourth the image that opens the card help.
 */
public final class PresenterSession implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button first;
  public final Button second;
  public final EditText third;
  public final ImageView fourth;

  /**
   * Public and without null checks, so only a binding built through bind is guaranteed to hold
   * four non-null views.
   */
  public PresenterSession(ConstraintLayout rootView, Button first, Button second, EditText third, ImageView fourth) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PresenterSession inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_security_code, parent, false);
    if (attachToParent) {
      // Adding the view here, after inflating with false above, attaches the root exactly once.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PresenterSession bind(View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.buttonConfirmCode;
      Button first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.buttonCloseCode;
      Button second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.inputSecurityCode;
      EditText third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = R.id.imageSecurityCodeHelp;
      ImageView fourth = ViewBindings.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }

      return new PresenterSession((ConstraintLayout) rootView, first, second, third, fourth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
