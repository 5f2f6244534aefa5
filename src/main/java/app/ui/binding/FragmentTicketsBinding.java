/*
 * Binds fragment_tickets_list: an action button, empty and list layouts, a list, a swipe layout
 * and an included loading overlay. bind finds the six children in order and stops at the first one
 * absent with a NullPointerException naming it. The view found under toolbarBinding is passed to
 * LoadingOverlayBinding.bind, so that field holds a nested binding rather than a view. The
 * constructor takes the overlay before the swipe layout, unlike the field order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.LoadingOverlayBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout fragment_tickets_list (TicketsFragment). */
public final class FragmentTicketsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton button;
  public final ConstraintLayout emptyLayout;
  public final ConstraintLayout listLayout;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefresh;
  public final LoadingOverlayBinding toolbarBinding;

  /** In the order TicketsFragment looks the views up: the loading overlay before the swipe layout. */
  public FragmentTicketsBinding(ConstraintLayout rootView, android.widget.Button button, ConstraintLayout emptyLayout, ConstraintLayout listLayout, RecyclerView recyclerView, LoadingOverlayBinding toolbarBinding, SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    // The parameter is typed Button but the field is a MaterialButton, so this cast throws
    // ClassCastException for any other Button. bind always passes a MaterialButton.
    this.button = (MaterialButton) button;
    this.emptyLayout = emptyLayout;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentTicketsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTicketsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tickets_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTicketsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.listLayout;
      ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      // This view is fetched as a plain View, since only LoadingOverlayBinding.bind below needs
      // its type.
      View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingView == null) {
        break missingId;
      }
      // This runs only after the view was found, so LoadingOverlayBinding.bind never receives null
      // from here. Any exception it throws leaves bind without a result.
      LoadingOverlayBinding toolbarBinding = LoadingOverlayBinding.bind(toolbarBindingView);

      // The arguments follow the constructor's order, toolbarBinding before swipeRefresh. Swapping
      // the two would not compile, because their types differ.
      return new FragmentTicketsBinding((ConstraintLayout) rootView, button, emptyLayout, listLayout, recyclerView, toolbarBinding, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
