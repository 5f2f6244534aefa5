/*
 * Binds fragment_payment_history, giving callers the empty view and its section, the list section
 * and two lists. bind fetches each required child in a fixed order inside a labeled block. Every
 * fetch stores its id in id first, so breaking out on a null leaves the failing id behind for the
 * error message. The block returns a binding only when all five views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout fragment_payment_history (PaymentHistoryAltFragment, PaymentHistoryFragment; IrregularityHistoryDetailActivity binds its sections and list). */
public final class FragmentPaymentHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View emptyView;
  public final RecyclerView recyclerView;
  public final ConstraintLayout emptySection;
  public final ConstraintLayout listSection;
  public final RecyclerView mainList;

  /**
   * The constructor is public and takes the views as given, with no lookup or null check of its
   * own. The checks therefore exist only on the bind path.
   */
  public FragmentPaymentHistoryBinding(ConstraintLayout rootView, View emptyView, RecyclerView recyclerView, ConstraintLayout emptySection, ConstraintLayout listSection, RecyclerView mainList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.emptySection = emptySection;
    this.listSection = listSection;
    this.mainList = mainList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPaymentHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPaymentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaymentHistoryBinding bind(View rootView) {
    int id;
    // The label lets any null jump past the return straight to the throw below. That throw runs
    // only when a view is missing.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptySection;
      ConstraintLayout emptySection = ViewBindings.findChildViewById(rootView, id);
      if (emptySection == null) {
        break missingId;
      }

      id = R.id.listSection;
      ConstraintLayout listSection = ViewBindings.findChildViewById(rootView, id);
      if (listSection == null) {
        break missingId;
      }

      id = R.id.mainList;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      return new FragmentPaymentHistoryBinding((ConstraintLayout) rootView, emptyView, recyclerView, emptySection, listSection, mainList);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // it names mainList when that is the only one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
