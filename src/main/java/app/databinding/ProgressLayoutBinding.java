/*
 * Binds the include_progress_layout layout. inflate builds the view tree and hands its root to
 * bind, which finds the one required child and wraps both in a binding, or throws an exception
 * that names the missing id. The binding only holds references to views and keeps no other state.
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

/** View binding for the included layout include_progress_layout. */
public final class ProgressLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout progressLayout;

  public ProgressLayoutBinding(FrameLayout rootView, ConstraintLayout progressLayout) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ProgressLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProgressLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes resolve against it. With attachToRoot
    // false, inflate returns the layout's own root for bind, and addView attaches it afterwards. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.include_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progressLayout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      return new ProgressLayoutBinding((FrameLayout) rootView, progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
