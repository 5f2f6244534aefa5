package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ToolbarBinding;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class RecyclerBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ConstraintLayout header;
  /**
   * Binding of an included layout, held as a nested binding rather than as a plain view.
   */
  public final ToolbarBinding toolbarBinding;
  public final RecyclerView recycler;
  public final TextView emptyText;

  /**
   * Every argument is stored directly, with no lookup or null check.
   */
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
}
