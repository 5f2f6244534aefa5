/*
 * Binds a layout whose only required child is flContainer; bind throws a NullPointerException
 * naming it when it is absent. The toolbar include is optional: it is looked up after construction
 * and, when found, bound through ToolbarBinding into a mutable public field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout activity_mobilicidade (RenvavexActivity). */
public final class ActivityMobilicidadeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Always non-null once bind returns.
   */
  public final FrameLayout flContainer;

  public ActivityMobilicidadeBinding(ConstraintLayout rootView, FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMobilicidadeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMobilicidadeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the layout's top view for bind.
    View root = inflater.inflate(R.layout.activity_mobilicidade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMobilicidadeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The toolbar lookup does not touch id, so its absence can never reach the exception below.
      // toolbarBinding then stays null, and readers must check it.
      ActivityMobilicidadeBinding binding = new ActivityMobilicidadeBinding((ConstraintLayout) rootView, flContainer);
      View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbarBinding);
      if (toolbarView != null) {
        binding.toolbarBinding = app.databinding.ToolbarBinding.bind(toolbarView);
      }
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The screen's toolbar include, whose title the about page sets. */
  public app.databinding.ToolbarBinding toolbarBinding;
}
