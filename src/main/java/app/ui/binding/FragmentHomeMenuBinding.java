/*
 * Binds fragment_home_menu, holding the project image, the navigation and arrow images, and the
 * menu list. bind gathers the four views by id into an array and throws with the resource name of
 * the first one missing. The private constructor then casts each array slot to its field's type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/** View binding for fragment_home_menu (HomeMenuFragment). Used to access UI components. */
public final class FragmentHomeMenuBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ImageView imgProject;
  public final ImageView btnNavigation;
  public final ImageView setaPagina;
  public final RecyclerView recyclerViewMenu;

  private FragmentHomeMenuBinding(ConstraintLayout rootView, View[] views) {
    this.rootView = rootView;
    this.imgProject = (ImageView) views[0];
    this.btnNavigation = (ImageView) views[1];
    this.setaPagina = (ImageView) views[2];
    this.recyclerViewMenu = (RecyclerView) views[3];
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent without being
    // attached. Attaching is done only by addView, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeMenuBinding bind(View rootView) {
    // Indexes 0 to 3 of views follow this order, and the constructor relies on it when it casts
    // views[0] into imgProject through views[3] into recyclerViewMenu.
    int[] ids = {R.id.imgProject, R.id.btnNavigation, R.id.setaPagina, R.id.recyclerViewMenu};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
    return new FragmentHomeMenuBinding((ConstraintLayout) rootView, views);
  }
}
