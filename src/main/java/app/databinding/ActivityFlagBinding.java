/*
 * Binds activity_flag's search field and list. inflate inflates the layout, optionally attaches it
 * to a parent, and passes the root to bind, which throws naming the first absent view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout activity_flag (FlagActivity). */
public final class ActivityFlagBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatEditText edtSearch;
  public final RecyclerView rvFlags;

  public ActivityFlagBinding(ConstraintLayout rootView, AppCompatEditText edtSearch, RecyclerView rvFlags) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.rvFlags = rvFlags;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so no layout parameters are taken from one.
   */
  public static ActivityFlagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  public static ActivityFlagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFlagBinding bind(View rootView) {
    int id;
    missingId: {
      // The search field is checked first, so if both views are absent the message names
      // edtSearch.
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      // The list field is rvFlags but its id is rvList, so an absent list is reported as rvList.
      id = R.id.rvList;
      RecyclerView rvFlags = ViewBindings.findChildViewById(rootView, id);
      if (rvFlags == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new ActivityFlagBinding((ConstraintLayout) rootView, edtSearch, rvFlags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
