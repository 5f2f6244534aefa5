/*
 * Wraps the inflated fragment_buy_bike tree and holds direct references to the swipe layout, buy
 * button, ticket list, rates block, empty text and loading placeholder. inflate builds the tree
 * and passes the root to bind. bind casts the root, and the private constructor looks up each
 * child once with findViewById. None of these lookups is checked, so a field whose id is absent
 * from the layout stays null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout fragment_buy_bike (BuyBikeFragment: the passes on sale). Only the views the screen uses. */
public final class FragmentBuyBikeBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;

  public final SwipeRefreshLayout swipeRefresh;
  public final Button btnBuy;
  public final RecyclerView rvTickets;
  public final View layoutRates;
  public final TextView tvEmpty;
  public final Shimmer shimmer;

  /** The loading placeholder. */
  public static final class Shimmer {
    public final View primary;

    Shimmer(View rootView) {
      this.primary = rootView.findViewById(R.id.buy_bike_loading);
    }
  }

  private FragmentBuyBikeBinding(SwipeRefreshLayout rootView) {
    this.rootView = rootView;
    // The root is itself the swipe layout, so rootView and swipeRefresh hold the same object.
    this.swipeRefresh = rootView;
    this.btnBuy = rootView.findViewById(R.id.buy_bike_button);
    this.rvTickets = rootView.findViewById(R.id.buy_bike_list);
    this.layoutRates = rootView.findViewById(R.id.buy_bike_rates);
    this.tvEmpty = rootView.findViewById(R.id.buy_bike_empty);
    this.shimmer = new Shimmer(rootView);
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentBuyBikeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBuyBikeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent,
    // and the call still returns the root rather than parent. Attaching happens only through
    // addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_buy_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBuyBikeBinding bind(View rootView) {
    // The layout's root must be a SwipeRefreshLayout, or this cast throws ClassCastException.
    return new FragmentBuyBikeBinding((SwipeRefreshLayout) rootView);
  }
}
