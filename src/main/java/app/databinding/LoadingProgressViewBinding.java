/*
 * Wraps include_progress_view, whose FrameLayout root holds a single ProgressBar, progressView.
 * inflate creates the root and calls bind, which returns the binding only when progressView is
 * found and otherwise throws, naming its resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for the included layout include_progress_view. */
public final class LoadingProgressViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressView;

  public LoadingProgressViewBinding(FrameLayout rootView, ProgressBar progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LoadingProgressViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingProgressViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; adding to it is a separate step that needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.include_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingProgressViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw.
      return new LoadingProgressViewBinding((FrameLayout) rootView, progressView);
    }
    // Only progressView is looked up, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
