/*
 * Binds the payment history layout. inflate builds the view tree, bind finds each required child
 * by id and wraps them, and the instance exposes them as final fields. bind checks the children in
 * field order and stops at the first missing one, throwing with that id's resource name. The
 * included loading layer is bound through its own binding class, so its inner views are checked
 * there.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.LoadingLayerBinding;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout activity_payment_history as IrregularityHistoryActivity binds it (its history sections, refresh, list, loading layer). */
public final class ActivityPaymentHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout bikesEmptySection;
  public final ConstraintLayout bikesHistorySection;
  public final SwipeRefreshLayout list;
  public final LoadingLayerBinding loadingIncluded;
  public final RecyclerView mainList;

  public ActivityPaymentHistoryBinding(ConstraintLayout rootView, ConstraintLayout bikesEmptySection, ConstraintLayout bikesHistorySection, SwipeRefreshLayout list, LoadingLayerBinding loadingIncluded, RecyclerView mainList) {
    this.rootView = rootView;
    this.bikesEmptySection = bikesEmptySection;
    this.bikesHistorySection = bikesHistorySection;
    this.list = list;
    this.loadingIncluded = loadingIncluded;
    this.mainList = mainList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPaymentHistoryBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityPaymentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching lets the parent supply layout params. The root is added
    // separately below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPaymentHistoryBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still naming the view that was not
    // found. The code after the block is reached only that way.
    missingId: {
      id = R.id.bikesEmptySection;
      ConstraintLayout bikesEmptySection = ViewBindings.findChildViewById(rootView, id);
      if (bikesEmptySection == null) {
        break missingId;
      }

      id = R.id.bikesHistorySection;
      ConstraintLayout bikesHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (bikesHistorySection == null) {
        break missingId;
      }

      id = R.id.list;
      SwipeRefreshLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loadingIncluded;
      View loadingIncludedView = ViewBindings.findChildViewById(rootView, id);
      if (loadingIncludedView == null) {
        break missingId;
      }
      // Binding the included root hands its own child checks over to LoadingLayerBinding.
      LoadingLayerBinding loadingIncluded = LoadingLayerBinding.bind(loadingIncludedView);

      id = R.id.mainList;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout; any other root type throws
      // ClassCastException here.
      return new ActivityPaymentHistoryBinding((ConstraintLayout) rootView, bikesEmptySection, bikesHistorySection, list, loadingIncluded, mainList);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
