/*
 * Binds the promotional code layout. bind checks six required children in declaration order and
 * throws a NullPointerException naming the first absent one. Otherwise it casts the root to
 * ConstraintLayout and builds the binding. getCodeInput is a second accessor over the stored
 * tieCode field, not a new lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout activity_promotional_code (PromotionalCodeActivity). */
public final class ActivityPromotionalCodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btSend;
  public final MaterialCardView cvEnableCode;
  public final ImageButton ibtnScan;
  /**
   * loading is a ConstraintLayout looked up like any other child, so the layout must contain it
   * even while it is hidden.
   */
  public final ConstraintLayout loading;
  public final TextInputEditText tieCode;
  public final TextView txtDescription;

  public ActivityPromotionalCodeBinding(ConstraintLayout rootView, MaterialButton btSend, MaterialCardView cvEnableCode, ImageButton ibtnScan, ConstraintLayout loading, TextInputEditText tieCode, TextView txtDescription) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.cvEnableCode = cvEnableCode;
    this.ibtnScan = ibtnScan;
    this.loading = loading;
    this.tieCode = tieCode;
    this.txtDescription = txtDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPromotionalCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPromotionalCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is this layout's own top view. attachToParent then adds
    // it through parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_promotional_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPromotionalCodeBinding bind(View rootView) {
    int id;
    // A missing ibtnScan, for example, leaves btSend and cvEnableCode found, breaks with id on
    // ibtnScan, and skips the last three lookups.
    missingId: {
      id = R.id.btSend;
      MaterialButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.cvEnableCode;
      MaterialCardView cvEnableCode = ViewBindings.findChildViewById(rootView, id);
      if (cvEnableCode == null) {
        break missingId;
      }

      id = R.id.ibtnScan;
      ImageButton ibtnScan = ViewBindings.findChildViewById(rootView, id);
      if (ibtnScan == null) {
        break missingId;
      }

      id = R.id.loading;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tieCode;
      TextInputEditText tieCode = ViewBindings.findChildViewById(rootView, id);
      if (tieCode == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed, so every final field is non-null.
      return new ActivityPromotionalCodeBinding((ConstraintLayout) rootView, btSend, cvEnableCode, ibtnScan, loading, tieCode, txtDescription);
    }
    // getResourceName turns the failing int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The code field under the name the screen's send button reads. */
  public TextInputEditText getCodeInput() {
    // Returns the same view instance that bind stored in tieCode, so both names always refer to
    // one field.
    return tieCode;
  }
}
