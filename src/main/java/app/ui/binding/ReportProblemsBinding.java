/*
 * Binds the report_problems layout without requiring any child view. bind accepts any non-null
 * root. The description text and scan button are searched for under that root each time their
 * getters run, and the getters return null when the views are absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout report_problems (SendReportProblemsActivity). */
public final class ReportProblemsBinding implements ViewBinding {
  private final ConstraintLayout rootView;


  public ReportProblemsBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReportProblemsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReportProblemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_problems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportProblemsBinding bind(View rootView) {
    // With no child lookups to fail, a null root would otherwise pass the cast and be stored; this
    // check rejects it at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ReportProblemsBinding((ConstraintLayout) rootView);
  }

  /** The problems chosen (their titles). */
  public android.widget.TextView getTxtDescription() {
    return rootView.findViewById(R.id.txt_description);
  }

  /** The scan button. */
  public View getIbtnScan() {
    // Typed as plain View, so any view class at ibtn_scan is returned without a cast failure.
    return rootView.findViewById(R.id.ibtn_scan);
  }
}

