/*
 * Binds activity_report_problems: advance and back buttons, a ticket card, title and detail input
 * layouts, a list, a problem title and an included progress layout. inflate inflates the layout,
 * attaches it only on request, and passes the root to bind. bind walks the views in field order
 * inside a labeled block and breaks on the first absent one, throwing an exception that names it.
 * Otherwise it returns a binding with all of them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

/** View binding for layout activity_report_problems (ReportProblemsActivity). */
public final class ActivityReportProblemsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnAdvance;
  public final MaterialButton btnBack;
  public final MaterialCardView cardTicket;
  /**
   * These are TextInputLayout containers, not edit fields; the fields inside them have no field in
   * this binding.
   */
  public final TextInputLayout detailLayout;
  public final RecyclerView rvList;
  public final TextInputLayout titleLayout;
  /**
   * Named toolbar, but it holds the nested ProgressLayoutBinding for the include at R.id.toolbar.
   */
  public final ProgressLayoutBinding toolbar;
  public final TextView tvProblemTitle;

  public ActivityReportProblemsBinding(ConstraintLayout rootView, MaterialButton btnAdvance, MaterialButton btnBack, MaterialCardView cardTicket, TextInputLayout detailLayout, RecyclerView rvList, TextInputLayout titleLayout, ProgressLayoutBinding toolbar, TextView tvProblemTitle) {
    this.rootView = rootView;
    this.btnAdvance = btnAdvance;
    this.btnBack = btnBack;
    this.cardTicket = cardTicket;
    this.detailLayout = detailLayout;
    this.rvList = rvList;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
    this.tvProblemTitle = tvProblemTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityReportProblemsBinding inflate(LayoutInflater inflater) {
    // No parent, so the root takes no parent layout parameters.
    return inflate(inflater, null, false);
  }

  public static ActivityReportProblemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_report_problems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityReportProblemsBinding bind(View rootView) {
    int id;
    missingId: {
      // btnAdvance is checked first; with it and tvProblemTitle both absent, the message names
      // btnAdvance.
      id = R.id.btnAdvance;
      MaterialButton btnAdvance = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvance == null) {
        break missingId;
      }

      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardTicket;
      MaterialCardView cardTicket = ViewBindings.findChildViewById(rootView, id);
      if (cardTicket == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      TextInputLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the include's root is checked; its inner views are left to
      // ProgressLayoutBinding.bind.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ProgressLayoutBinding toolbar = ProgressLayoutBinding.bind(toolbarView);

      // Still checked after the toolbar, so an absent tvProblemTitle throws even though the nested
      // binding was already built.
      id = R.id.tvProblemTitle;
      TextView tvProblemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new ActivityReportProblemsBinding((ConstraintLayout) rootView, btnAdvance, btnBack, cardTicket, detailLayout, rvList, titleLayout, toolbar, tvProblemTitle);
    }
    // Reached only by a break, with id naming the absent view as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
