/*
 * Binds a layout holding a search field, a list and an included loading block, giving the fragment
 * typed references. The inflate overloads build the tree and pass the root to bind. bind checks
 * the three required ids in order, throws on the first absent one, and wraps the included block in
 * its own LoadingBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.LoadingBinding;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout fragment_choose_bike (ChooseBikeFragment). */
public final class FragmentChooseBikeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText edtSearch;
  /**
   * A nested binding rather than a view: it wraps the included layout's root and is built by
   * LoadingBinding.bind inside this class's bind.
   */
  public final LoadingBinding loading;
  public final RecyclerView recyclerView;

  public FragmentChooseBikeBinding(ConstraintLayout rootView, EditText edtSearch, LoadingBinding loading, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.loading = loading;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentChooseBikeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflated into [parent]'s layout params, not attached (the fragment returns its root). */
  public static FragmentChooseBikeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  /**
   * attachToRoot is always false, so parent only lends LayoutParams; addView attaches afterwards
   * when asked, and then parent must be non-null.
   */
  public static FragmentChooseBikeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChooseBikeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      // The include is found by its own id. If it is missing, id names it and bind throws;
      // otherwise its root goes to LoadingBinding.bind before recyclerView is checked.
      id = R.id.loading;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingBinding loading = LoadingBinding.bind(loadingView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout makes a root of another type fail with
      // ClassCastException.
      return new FragmentChooseBikeBinding((ConstraintLayout) rootView, edtSearch, loading, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
