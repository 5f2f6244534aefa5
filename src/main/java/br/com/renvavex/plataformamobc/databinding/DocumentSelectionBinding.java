/*
 * Inflates layout document_selection and looks up its four required child views once, so callers
 * use typed fields instead of findViewById. inflate always inflates without attaching, adds the
 * root to the parent itself when asked, and then passes the view to bind. bind checks each id in
 * turn and either builds the binding or throws an exception naming the first missing id.
 */
package br.com.renvavex.plataformamobc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout document_selection (DocumentSelectionFragment). */
public final class DocumentSelectionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton button;
  public final TextView descriptionText;
  public final RecyclerView recyclerView;
  public final TextView titleText;

  public DocumentSelectionBinding(ConstraintLayout rootView, MaterialButton button, TextView descriptionText, RecyclerView recyclerView, TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.descriptionText = descriptionText;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DocumentSelectionBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root view itself.
    return inflate(inflater, null, false);
  }

  public static DocumentSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // bind needs that root to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.document_selection, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocumentSelectionBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // For example, a missing recyclerView leaves id at R.id.recyclerView.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DocumentSelectionBinding((ConstraintLayout) rootView, button, descriptionText, recyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes a layout that lost one of these views fail at bind
    // time, with the view's resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
