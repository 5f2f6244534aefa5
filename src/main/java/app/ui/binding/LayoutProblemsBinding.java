/*
 * Binds the layout_problems layout, exposing a RecyclerView, two TextViews and an ImageButton
 * under a ConstraintLayout root. The inflate overloads inflate the layout and pass its root to
 * bind, which checks the four children in order and builds the object only when all are present.
 * The first missing child causes a NullPointerException naming its ID.
 */
package app.ui.binding;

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

/** View binding for layout layout_problems (ReportProblemsFragment). */
public final class LayoutProblemsBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts its argument to ConstraintLayout, so any other root type throws
   * ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * List view found by ID; this class only holds the reference and sets up no adapter or layout
   * manager.
   */
  public final RecyclerView rvList;
  public final TextView tvTitle;
  public final TextView tvDescription;
  public final ImageButton btnClose;

  public LayoutProblemsBinding(ConstraintLayout rootView, RecyclerView rvList, TextView tvTitle, TextView tvDescription, ImageButton btnClose) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.btnClose = btnClose;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutProblemsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutProblemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters; the root
    // is attached below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_problems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so a break leaves the ID of the missing child, for example
   * R.id.btnClose, for the error path.
   */
  public static LayoutProblemsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded, so every field is non-null.
      return new LayoutProblemsBinding((ConstraintLayout) rootView, rvList, tvTitle, tvDescription, btnClose);
    }
    // The resource name, of the form package:id/entry, makes the NullPointerException message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
