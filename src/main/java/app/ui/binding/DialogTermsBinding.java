/*
 * Inflates or wraps the terms dialog layout, whose root is a LinearLayout, and exposes its texts,
 * checkbox, progress bar and accept and refuse buttons. bind collects the views into an array in a
 * fixed order, and the private constructor unpacks them by index, so the two must agree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import br.com.renvavex.plataformamobc.R;

/** View binding for dialog_terms (TermsDialogFragment). Used to access UI components. */
public final class DialogTermsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvTitle;
  public final TextView tvSubtitle;
  public final TextView tvTermsLink;
  public final CheckBox cbTerms;
  public final ProgressBar pbTerms;
  public final MaterialButton btnAcceptTerms;
  public final MaterialButton btnRefuseTerms;

  /**
   * Indexes 0 to 6 follow the ids array in bind. Reordering either side alone casts a view to the
   * wrong type; for example, swapping cbTerms and pbTerms casts a ProgressBar to CheckBox and
   * throws.
   */
  private DialogTermsBinding(LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.tvTitle = (TextView) views[0];
    this.tvSubtitle = (TextView) views[1];
    this.tvTermsLink = (TextView) views[2];
    this.cbTerms = (CheckBox) views[3];
    this.pbTerms = (ProgressBar) views[4];
    this.btnAcceptTerms = (MaterialButton) views[5];
    this.btnRefuseTerms = (MaterialButton) views[6];
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists, and parent must be non-null when attachToParent is
   * true.
   */
  public static DialogTermsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogTermsBinding bind(View rootView) {
    int[] ids = {R.id.tvTitle, R.id.tvSubtitle, R.id.tvTermsLink, R.id.cbTerms, R.id.pbTerms,
        R.id.btnAcceptTerms, R.id.btnRefuseTerms};
    View[] views = new View[ids.length];
    // Stops at the first null and throws naming that id, so later ids are not looked up.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new DialogTermsBinding((LinearLayout) rootView, views);
  }
}
