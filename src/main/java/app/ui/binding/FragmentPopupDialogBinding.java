/*
 * Binds fragment_popup_dialog to its action button and loading image. bind looks both up by id,
 * the button first. It returns a binding only when both exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout fragment_popup_dialog (PopupDialogFragment). */
public final class FragmentPopupDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button button;
  public final ImageView imageView;

  public FragmentPopupDialogBinding(ConstraintLayout rootView, Button button, ImageView imageView) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPopupDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView does so when asked. The returned binding therefore always
   * wraps the inflated root rather than parent.
   */
  public static FragmentPopupDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPopupDialogBinding bind(View rootView) {
    int id;
    missingId: {
      // The field is named button but reads the id btnPopupAction, and imageView below comes from
      // ivLoading.
      id = R.id.btnPopupAction;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a ConstraintLayout.
      return new FragmentPopupDialogBinding((ConstraintLayout) rootView, button, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
