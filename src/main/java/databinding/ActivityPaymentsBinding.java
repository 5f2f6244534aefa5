/*
 * Binds the payments list layout. bind requires btnClose, rvListPayment and tvTitle, searched in
 * that order, and throws a NullPointerException with the resource name of the first one missing.
 * Both inflate overloads end in bind, and the root must be a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout activity_payments (PaymentsActivity). */
public final class ActivityPaymentsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton btnClose;
  public final RecyclerView rvListPayment;
  public final TextView tvTitle;

  /**
   * Stores the views as given without checks; bind is the path that guarantees none are null.
   */
  public ActivityPaymentsBinding(ConstraintLayout rootView, ImageButton btnClose, RecyclerView rvListPayment, TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvListPayment = rvListPayment;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPaymentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPaymentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout itself. The manual addView that follows throws if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPaymentsBinding bind(View rootView) {
    int id;
    // If rvListPayment is missing, btnClose has already been found, the block exits with id on
    // rvListPayment, and tvTitle is never searched.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvListPayment;
      RecyclerView rvListPayment = ViewBindings.findChildViewById(rootView, id);
      if (rvListPayment == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPaymentsBinding((ConstraintLayout) rootView, btnClose, rvListPayment, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
