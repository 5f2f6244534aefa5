/*
 * Binds fragment_vehicle_list, giving its screen the empty and list containers, a progress bar and
 * the list. inflate builds the tree from the layout and hands the root to bind. bind looks up the
 * four children in a fixed order inside a labeled block and returns a binding only when every one
 * is present. A missing child ends the block early, and the code after it throws a
 * NullPointerException naming the id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout fragment_vehicle_list (VehicleListFragment: the stored vehicles, or the empty view). */
public final class FragmentVehicleListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout emptyContainer;
  public final LinearLayout listContainer;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;

  /**
   * No lookups or checks happen here; the views arrive already resolved. A caller using this
   * constructor directly takes on the null checks that bind would have done.
   */
  public FragmentVehicleListBinding(ConstraintLayout rootView, LinearLayout emptyContainer, LinearLayout listContainer, ProgressBar progressBar, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.listContainer = listContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVehicleListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVehicleListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vehicle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVehicleListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; having all four children present is not
      // enough.
      return new FragmentVehicleListBinding((ConstraintLayout) rootView, emptyContainer, listContainer, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
