/*
 * Holds the views of a ConstraintLayout root in one of two forms. When built by bind from the
 * toolbar layout, toolbar is set and content is null. When built by the list adapters through the
 * three-argument constructor, content is set and toolbar is null. Callers must read the field that
 * matches the form they built, because the other field is always null. getContainer and getRoot
 * return the same root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for the included layout toolbar. */
public final class ToolbarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Toolbar toolbar;

  /** The row's one content view (a button or a checkbox) when built by the list adapters; null for the toolbar layout. */
  public final View content;

  public ToolbarBinding(ConstraintLayout rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.content = null;
  }

  /** A list row (OptionAdapter's item_button, MultiViewTypeAdapter's item_report_problem): its root and its content view; kind only tells this form apart. */
  public ToolbarBinding(int kind, ConstraintLayout rootView, View content) {
    this.rootView = rootView;
    this.toolbar = null;
    this.content = content;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the toolbar layout's root for bind. When a
    // parent is given, it only supplies layout parameters until addView.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // bind and inflate only ever build the toolbar form; the content form comes only from the
      // three-argument constructor.
      return new ToolbarBinding((ConstraintLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The root under the name the address form's toggles use. */
  public ConstraintLayout getContainer() {
    return rootView;
  }
}
