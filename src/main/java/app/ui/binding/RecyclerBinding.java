/*
 * Binds a history list layout. inflate checks four children under the root in order, binds the
 * loading view through ToolbarBinding.bind, and stores the header, the list and the empty-state
 * text. The id variable follows each lookup, so the exception names the first view that is
 * missing. getEmptyBinding returns the ToolbarBinding field under another name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ToolbarBinding;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class RecyclerBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ConstraintLayout header;
  public final ToolbarBinding toolbarBinding;
  public final RecyclerView recycler;
  public final TextView emptyText;

  public RecyclerBinding(
      ConstraintLayout rootView,
      ConstraintLayout header,
      ToolbarBinding toolbarBinding,
      RecyclerView recycler,
      TextView emptyText) {
    this.rootView = rootView;
    this.header = header;
    this.toolbarBinding = toolbarBinding;
    this.recycler = recycler;
    this.emptyText = emptyText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The loading layout's binding, under the name the history screens read it by. */
  public ToolbarBinding getEmptyBinding() {
    return toolbarBinding;
  }

  /** Binds layout fragment_history_list as HistoryFragment does: empty state, loading, list and footer text. */
  public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_list, parent, false);
    // Inflates unattached and then calls addView, so parent must be non-null when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run in the order header, loading view, list, empty text; a failure at any step skips
    // the rest.
    int id = R.id.emptyBinding;
    ConstraintLayout header = ViewBindings.findChildViewById(root, id);
    if (header != null) {
      id = R.id.root;
      // Kept as a plain View and handed to ToolbarBinding.bind only after all four lookups
      // succeed.
      View loading = ViewBindings.findChildViewById(root, id);
      if (loading != null) {
        id = R.id.recycler;
        RecyclerView recycler = ViewBindings.findChildViewById(root, id);
        if (recycler != null) {
          id = R.id.emptyText;
          TextView emptyText = ViewBindings.findChildViewById(root, id);
          if (emptyText != null) {
            // The root is cast to ConstraintLayout last, so a root of another type fails only
            // after all lookups have passed.
            return new RecyclerBinding((ConstraintLayout) root, header, ToolbarBinding.bind(loading), recycler, emptyText);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
