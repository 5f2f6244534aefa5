/*
 * Binds the card-list layout to typed fields. Both inflate overloads funnel into bind, which looks
 * up nine required children in declaration order and binds the toolbar include through
 * ProgressLayoutBinding. It stops at the first absent id with a NullPointerException naming it. On
 * success it casts the root to ConstraintLayout and passes all ten views to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ProgressLayoutBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout activity_list_welro_fen (ListWelroFenActivity). */
public final class ActivityListWelroFenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btBack;
  public final MaterialButton btNewCard;
  /**
   * layoutCards and layoutEmpty are both required, so the layout must contain both containers.
   */
  public final ConstraintLayout layoutCards;
  public final ConstraintLayout layoutEmpty;
  public final RecyclerView recyclerView;
  public final ProgressLayoutBinding toolbar;
  public final TextView tvDescription;
  public final TextView tvTitle;
  public final TextView tvUrl;

  /**
   * Arguments must follow the field order; the constructor only stores them and checks nothing.
   */
  public ActivityListWelroFenBinding(ConstraintLayout rootView, MaterialButton btBack, MaterialButton btNewCard, ConstraintLayout layoutCards, ConstraintLayout layoutEmpty, RecyclerView recyclerView, ProgressLayoutBinding toolbar, TextView tvDescription, TextView tvTitle, TextView tvUrl) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btNewCard = btNewCard;
    this.layoutCards = layoutCards;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  /**
   * Typed as ConstraintLayout, narrowing the View return of ViewBinding.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityListWelroFenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityListWelroFenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root even when a parent is given.
    // attachToParent then adds it manually, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_list_welro_fen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityListWelroFenBinding bind(View rootView) {
    int id;
    // Only the first missing view is reported. If tvTitle and tvUrl are both absent, the break at
    // tvTitle leaves id there and tvUrl is never searched.
    missingId: {
      id = R.id.btBack;
      MaterialButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btNewCard;
      MaterialButton btNewCard = ViewBindings.findChildViewById(rootView, id);
      if (btNewCard == null) {
        break missingId;
      }

      id = R.id.layoutCards;
      ConstraintLayout layoutCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutCards == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar id marks an include, so its view is handed to ProgressLayoutBinding.bind
      // instead of being stored directly.
      ProgressLayoutBinding toolbar = ProgressLayoutBinding.bind(toolbarView);

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      return new ActivityListWelroFenBinding((ConstraintLayout) rootView, btBack, btNewCard, layoutCards, layoutEmpty, recyclerView, toolbar, tvDescription, tvTitle, tvUrl);
    }
    // Resources.getResourceName expands the int id into its full package:type/name text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
