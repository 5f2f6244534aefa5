/*
 * Binds the loading layout, which has no child views with ids, so the binding carries only its
 * ConstraintLayout root. inflate creates the view and bind wraps it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for the included layout loading. */
public final class LoadingBinding implements ViewBinding {
  private final ConstraintLayout rootView;


  public LoadingBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingBinding bind(View rootView) {
    // With no ids to look up, a null root is the only case checked; it throws with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A non-null root of any other view type fails this cast.
    return new LoadingBinding((ConstraintLayout) rootView);
  }
}
