/*
 * Gives typed access to the back button of the include_back_button layout. inflate builds the view
 * tree and hands its root to bind, which finds the button by ID and throws if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for the included layout include_back_button. */
public final class BackButtonHolderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageButton backButton;

  public BackButtonHolderBinding(FrameLayout rootView, ImageButton backButton) {
    this.rootView = rootView;
    this.backButton = backButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BackButtonHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BackButtonHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the addView below
    // does the attaching, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.include_back_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BackButtonHolderBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out to the shared error path below, and id still holds the ID of
    // the view that was not found.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's FrameLayout root; any other type throws
      // ClassCastException.
      return new BackButtonHolderBinding((FrameLayout) rootView, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
