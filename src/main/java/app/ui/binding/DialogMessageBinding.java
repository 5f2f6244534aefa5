/*
 * Inflates or wraps the message dialog layout, exposing the message text and the positive button.
 * inflate always delegates to bind, which checks both views before the constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout dialog_message (MessageDialogFragment). */
public final class DialogMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView tvMessage;
  public final Button positive_btn;

  public DialogMessageBinding(ConstraintLayout rootView, TextView tvMessage, Button positive_btn) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.positive_btn = positive_btn;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no container layout params.
   */
  public static DialogMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the view is added to it explicitly
   * rather than by the inflater.
   */
  public static DialogMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMessageBinding bind(View rootView) {
    int id;
    // tvMessage is checked first, so when both views are missing the exception names tvMessage.
    missingId: {
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      Button positive_btn = ViewBindings.findChildViewById(rootView, id);
      if (positive_btn == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogMessageBinding((ConstraintLayout) rootView, tvMessage, positive_btn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
