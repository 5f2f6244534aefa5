/*
 * Binds the elderly layout. inflate creates the tree, and bind resolves the two buttons, the close
 * button, the logo, the progress bar and the code field by id, in field order, before building the
 * binding. The first absent id stops the search and throws a NullPointerException with its
 * resource name, so a partial binding is never returned. Callers reach the views through the final
 * fields and the top layout through getRoot.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout activity_elderly (ElderlyActivity). */
public final class ActivityElderlyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btCancel;
  public final MaterialButton btSend;
  public final ImageButton btnClose;
  public final ImageView ivLogo;
  public final ProgressBar pbLoading;
  public final TextInputEditText tieCode;

  public ActivityElderlyBinding(ConstraintLayout rootView, MaterialButton btCancel, MaterialButton btSend, ImageButton btnClose, ImageView ivLogo, ProgressBar pbLoading, TextInputEditText tieCode) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSend = btSend;
    this.btnClose = btnClose;
    this.ivLogo = ivLogo;
    this.pbLoading = pbLoading;
    this.tieCode = tieCode;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityElderlyBinding inflate(LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityElderlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. It happens below only after the flag check, so a
    // true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_elderly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityElderlyBinding bind(View rootView) {
    int id;
    // break leaves the block with id naming the view that was not found; only a complete run of
    // lookups reaches the return.
    missingId: {
      id = R.id.btCancel;
      MaterialButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btSend;
      MaterialButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tieCode;
      TextInputEditText tieCode = ViewBindings.findChildViewById(rootView, id);
      if (tieCode == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other top-level type fails here.
      return new ActivityElderlyBinding((ConstraintLayout) rootView, btCancel, btSend, btnClose, ivLogo, pbLoading, tieCode);
    }
    // The numeric id becomes its resource name, so the message tells which of the six views is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
