/*
 * Binds the problems layout. inflate creates the tree from R.layout.activity_problems, and bind
 * looks up the two buttons, the list and the two texts by id before wrapping them. Lookups follow
 * field order, and the first absent id ends the search with a NullPointerException that names it.
 * The root must be a ConstraintLayout.
 */
package binding;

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

/** View binding for layout activity_problems (ProblemsActivity). */
public final class ActivityProblemsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnBack;
  public final MaterialButton btnContinue;
  public final RecyclerView rvList;
  public final TextView tvDescription;
  public final TextView tvTitle;

  public ActivityProblemsBinding(ConstraintLayout rootView, MaterialButton btnBack, MaterialButton btnContinue, RecyclerView rvList, TextView tvDescription, TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.rvList = rvList;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityProblemsBinding inflate(LayoutInflater inflater) {
    // No parent and no attach, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityProblemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching happens separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_problems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityProblemsBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the missing view, so only a complete set of
    // views reaches the constructor.
    missingId: {
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout keeps a ConstraintLayout at its top.
      return new ActivityProblemsBinding((ConstraintLayout) rootView, btnBack, btnContinue, rvList, tvDescription, tvTitle);
    }
    // Converts the failing id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
