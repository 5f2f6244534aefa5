/*
 * Binds fragment_report_form, a ConstraintLayout root with cancel and confirm buttons and a
 * description field. bind resolves the three views in the order cancel, confirm, description. It
 * stops at the first one absent and throws a NullPointerException carrying that view's resource
 * name. With all three present, it wraps them in a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout fragment_report_form (ReportFormFragment). */
public final class FragmentReportFormBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnCancel;
  public final MaterialButton btnConfirm;
  public final TextInputEditText etDescription;

  public FragmentReportFormBinding(ConstraintLayout rootView, MaterialButton btnCancel, MaterialButton btnConfirm, TextInputEditText etDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etDescription = etDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no parent-derived layout
   * params and is never attached.
   */
  public static FragmentReportFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentReportFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentReportFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etDescription;
      // etDescription must be a TextInputEditText; a plain EditText under this id would fail the
      // cast at this assignment.
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      return new FragmentReportFormBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, etDescription);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
