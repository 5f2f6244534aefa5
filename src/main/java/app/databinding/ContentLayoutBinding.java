/*
 * Binds the include_content_layout layout: a FrameLayout root around a single ConstraintLayout,
 * contentLayout. bind must find that child by ID, or it throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for the included layout include_content_layout. */
public final class ContentLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout contentLayout;

  public ContentLayoutBinding(FrameLayout rootView, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContentLayoutBinding inflate(LayoutInflater inflater) {
    // Shortcut for an unattached root with no parent, so the root gets no layout params until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  public static ContentLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentLayoutBinding bind(View rootView) {
    int id;
    // There is only one lookup, so on failure id is always R.id.contentLayout and the message
    // names it.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ContentLayoutBinding((FrameLayout) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, before any caller can touch a null contentLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
