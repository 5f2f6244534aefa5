/*
 * Binds fragment_purchase_history to its empty-state view, expandable list and progress bar.
 * inflate creates the tree and calls bind. bind finds the three children in order and throws with
 * the resource name of the first one missing. The public constructor takes already-found views
 * without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ExpandableListView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout fragment_purchase_history (PurchaseHistoryFragment2). */
public final class FragmentPurchaseHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View emptyState;
  public final ExpandableListView listView;
  public final ProgressBar progressBar;

  public FragmentPurchaseHistoryBinding(ConstraintLayout rootView, View emptyState, ExpandableListView listView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.listView = listView;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPurchaseHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPurchaseHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPurchaseHistoryBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step assigns id before its lookup, so a break leaves the failing id for the message
      // after the block.
      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.listView;
      // The view under listView must be an ExpandableListView. The generic lookup is cast at this
      // assignment, so a different widget under this id throws ClassCastException here.
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed.
      return new FragmentPurchaseHistoryBinding((ConstraintLayout) rootView, emptyState, listView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
