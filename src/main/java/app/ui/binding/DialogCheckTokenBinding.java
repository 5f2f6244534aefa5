/*
 * Inflates or wraps the token check dialog layout and exposes its title texts, the token field and
 * its layout, the link image and text, the accept and deny buttons, a progress bar and the scroll
 * view. The inflate overloads always end in bind, which checks every id in declaration order and
 * throws on the first one not found. A binding can therefore only be built from a layout that
 * contains all eleven views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding for layout dialog_check_token (CardFormViewModel, the token check dialog). */
public final class DialogCheckTokenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView tvTitle;
  public final TextView tvSubtitle;
  public final TextView tvDescription;
  public final TextInputLayout tilToken;
  public final TextInputEditText tieToken;
  public final ImageView ivUrl;
  public final TextView tvUrlText;
  public final MaterialButton btnAccepted;
  public final MaterialButton btnDenied;
  public final ProgressBar progressBar;
  public final ScrollView scrollView;

  /**
   * Public and unchecked: views are stored as passed, so a caller skipping bind must supply
   * non-null views itself.
   */
  public DialogCheckTokenBinding(ConstraintLayout rootView, TextView tvTitle, TextView tvSubtitle, TextView tvDescription, TextInputLayout tilToken, TextInputEditText tieToken, ImageView ivUrl, TextView tvUrlText, MaterialButton btnAccepted, MaterialButton btnDenied, ProgressBar progressBar, ScrollView scrollView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvDescription = tvDescription;
    this.tilToken = tilToken;
    this.tieToken = tieToken;
    this.ivUrl = ivUrl;
    this.tvUrlText = tvUrlText;
    this.btnAccepted = btnAccepted;
    this.btnDenied = btnDenied;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is inflated detached and without container layout params.
   */
  public static DialogCheckTokenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params only, and attaching happens through addView, so
   * attachToParent true with a null parent throws.
   */
  public static DialogCheckTokenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_check_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search rootView's descendants only. For example, if tieToken and btnDenied are both
   * absent, tilToken succeeds, the tieToken lookup breaks out and the exception names tieToken;
   * btnDenied is never checked.
   */
  public static DialogCheckTokenBinding bind(View rootView) {
    int id;
    // Each break skips the return and falls to the throw, with id still set to the view that
    // failed.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tilToken;
      TextInputLayout tilToken = ViewBindings.findChildViewById(rootView, id);
      if (tilToken == null) {
        break missingId;
      }

      id = R.id.tieToken;
      TextInputEditText tieToken = ViewBindings.findChildViewById(rootView, id);
      if (tieToken == null) {
        break missingId;
      }

      id = R.id.ivUrl;
      ImageView ivUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivUrl == null) {
        break missingId;
      }

      id = R.id.tvUrlText;
      TextView tvUrlText = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlText == null) {
        break missingId;
      }

      id = R.id.btnAccepted;
      MaterialButton btnAccepted = ViewBindings.findChildViewById(rootView, id);
      if (btnAccepted == null) {
        break missingId;
      }

      id = R.id.btnDenied;
      MaterialButton btnDenied = ViewBindings.findChildViewById(rootView, id);
      if (btnDenied == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogCheckTokenBinding((ConstraintLayout) rootView, tvTitle, tvSubtitle, tvDescription, tilToken, tieToken, ivUrl, tvUrlText, btnAccepted, btnDenied, progressBar, scrollView);
    }
    // Reached only by a break, so id is always one of the eleven ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
