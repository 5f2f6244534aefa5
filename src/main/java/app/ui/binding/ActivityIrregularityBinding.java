/*
 * Binds the irregularity screen's views and requires every one of them to be present. bind looks
 * the views up one at a time inside a labeled block. The first missing one breaks out to a single
 * throw that reports which id failed; when all are found, the block returns a new binding instead.
 * The toolbar is an included layout, so its root view is handed to PrimaryLoadingBinding.bind and
 * stored as a nested binding, not as a plain view. inflate and bind are the usual entry points,
 * but the constructor is public and takes already-found views as they are.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.PrimaryLoadingBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout activity_irregularity (IrregularityActivity). */
public final class ActivityIrregularityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btResumeRegularizeNow;
  public final ConstraintLayout cardLayout;
  public final ConstraintLayout contentLayout;
  public final ConstraintLayout emptyLayout;
  public final ImageView ivResumeCardFlag;
  public final ConstraintLayout listLayout;
  public final ProgressBar progressBar;
  public final RecyclerView rvIrregularities;
  public final PrimaryLoadingBinding toolbar;
  public final TextView tvAmount;
  public final TextView tvHintText;
  public final TextView tvResumeCardDescription;
  public final TextView tvResumeCardTitle;
  public final TextView tvSubtitle;

  /**
   * The constructor does no lookups or null checks of its own. Callers that use it directly must
   * supply every view themselves, while bind guarantees all fifteen are non-null.
   */
  public ActivityIrregularityBinding(ConstraintLayout rootView, MaterialButton btResumeRegularizeNow, ConstraintLayout cardLayout, ConstraintLayout contentLayout, ConstraintLayout emptyLayout, ImageView ivResumeCardFlag, ConstraintLayout listLayout, ProgressBar progressBar, RecyclerView rvIrregularities, PrimaryLoadingBinding toolbar, TextView tvAmount, TextView tvHintText, TextView tvResumeCardDescription, TextView tvResumeCardTitle, TextView tvSubtitle) {
    this.rootView = rootView;
    this.btResumeRegularizeNow = btResumeRegularizeNow;
    this.cardLayout = cardLayout;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.ivResumeCardFlag = ivResumeCardFlag;
    this.listLayout = listLayout;
    this.progressBar = progressBar;
    this.rvIrregularities = rvIrregularities;
    this.toolbar = toolbar;
    this.tvAmount = tvAmount;
    this.tvHintText = tvHintText;
    this.tvResumeCardDescription = tvResumeCardDescription;
    this.tvResumeCardTitle = tvResumeCardTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityIrregularityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching it and then added by hand. That way bind always
   * receives the layout's own root, and attachToParent true needs a non-null parent.
   */
  public static ActivityIrregularityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_irregularity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityIrregularityBinding bind(View rootView) {
    // id is declared outside the labeled block so it keeps the id that failed after a break. The
    // throw below then knows which view was missing.
    int id;
    // Each step sets id before its lookup, and a null result breaks out of the block. For example,
    // if cardLayout is missing, id is R.id.cardLayout at the break, and none of the later lookups
    // run.
    missingId: {
      id = R.id.btResumeRegularizeNow;
      MaterialButton btResumeRegularizeNow = ViewBindings.findChildViewById(rootView, id);
      if (btResumeRegularizeNow == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ivResumeCardFlag;
      ImageView ivResumeCardFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivResumeCardFlag == null) {
        break missingId;
      }

      id = R.id.listLayout;
      ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvIrregularities;
      RecyclerView rvIrregularities = ViewBindings.findChildViewById(rootView, id);
      if (rvIrregularities == null) {
        break missingId;
      }

      // The toolbar is an include. The view with this id is the root of that included layout, and
      // it is checked for null before being bound.
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Any missing view inside the included layout is reported by PrimaryLoadingBinding.bind
      // itself. That happens before the lookups from tvAmount onward.
      PrimaryLoadingBinding toolbar = PrimaryLoadingBinding.bind(toolbarView);

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvHintText;
      TextView tvHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvHintText == null) {
        break missingId;
      }

      id = R.id.tvResumeCardDescription;
      TextView tvResumeCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvResumeCardDescription == null) {
        break missingId;
      }

      id = R.id.tvResumeCardTitle;
      TextView tvResumeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResumeCardTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Returning here leaves the method, so the throw below runs only when a break ended the
      // block.
      return new ActivityIrregularityBinding((ConstraintLayout) rootView, btResumeRegularizeNow, cardLayout, contentLayout, emptyLayout, ivResumeCardFlag, listLayout, progressBar, rvIrregularities, toolbar, tvAmount, tvHintText, tvResumeCardDescription, tvResumeCardTitle, tvSubtitle);
    }
    // The message gives the full resource name of the id that broke out of the block, such as the
    // name behind R.id.tvSubtitle if only that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
