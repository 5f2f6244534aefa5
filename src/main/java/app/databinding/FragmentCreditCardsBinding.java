/*
 * Binds the fragment_credit_cards screen. bind collects an add button, the content and empty
 * layouts, a description text, a progress bar and a RecyclerView, so the fragment can address each
 * one by field. All six must exist, checked in field order, or bind throws naming the first one
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout fragment_credit_cards (CreditCardsFragment). */
public final class FragmentCreditCardsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton addButton;
  public final ConstraintLayout contentLayout;
  public final TextView descriptionText;
  public final ConstraintLayout emptyLayout;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;

  public FragmentCreditCardsBinding(ConstraintLayout rootView, MaterialButton addButton, ConstraintLayout contentLayout, TextView descriptionText, ConstraintLayout emptyLayout, ProgressBar progressBar, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.emptyLayout = emptyLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCreditCardsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCreditCardsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the layout root,
    // which bind casts and searches.
    View root = inflater.inflate(R.layout.fragment_credit_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCreditCardsBinding bind(View rootView) {
    int id;
    missingId: {
      // Six lookups run in order. For example, with emptyLayout missing, addButton, contentLayout
      // and descriptionText are found, id becomes R.id.emptyLayout and the break fires;
      // progressBar and recyclerView are never looked up.
      id = R.id.addButton;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The declared type is RecyclerView, so a view with this ID of another class fails the
      // implicit cast.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All six references are non-null at this point; the root cast requires a ConstraintLayout
      // root.
      return new FragmentCreditCardsBinding((ConstraintLayout) rootView, addButton, contentLayout, descriptionText, emptyLayout, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, ending in id/emptyLayout for the example above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
