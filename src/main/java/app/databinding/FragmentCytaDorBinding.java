/*
 * Binds the fragment_cyta_dor screen. bind finds hiddenLayout and recyclerView directly, then
 * finds the toolbar's included root and wraps it in a LoadingLayoutBinding. The nested binding is
 * created only after its root is confirmed non-null. Any absent view ends the binding with an
 * exception naming its ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout fragment_cyta_dor (CytaDorFragment). */
public final class FragmentCytaDorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout hiddenLayout;
  public final RecyclerView recyclerView;
  public final LoadingLayoutBinding toolbar;

  public FragmentCytaDorBinding(ConstraintLayout rootView, ConstraintLayout hiddenLayout, RecyclerView recyclerView, LoadingLayoutBinding toolbar) {
    this.rootView = rootView;
    this.hiddenLayout = hiddenLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCytaDorBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from the inflater.
    return inflate(inflater, null, false);
  }

  /** Inflated into [parent]'s layout params, not attached (the fragment returns its root). */
  public static FragmentCytaDorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  public static FragmentCytaDorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the inflater returns the layout root for bind
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_cyta_dor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCytaDorBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.hiddenLayout;
      ConstraintLayout hiddenLayout = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is a plain View because it is only handed to LoadingLayoutBinding.bind, which
      // receives it non-null thanks to the check below.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Anything the nested bind throws passes straight out; it does not go through this method's
      // missing-ID error path.
      LoadingLayoutBinding toolbar = LoadingLayoutBinding.bind(toolbarView);

      // The root cast assumes a ConstraintLayout at the top of the layout.
      return new FragmentCytaDorBinding((ConstraintLayout) rootView, hiddenLayout, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
