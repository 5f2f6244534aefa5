package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout fragment_home_menu (HomeMenuFragment). */
public final class FragmentHomeMenuBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton btnNavigation;
  public final ImageView imgProject;
  public final RecyclerView recyclerViewMenu;
  public final ImageView setaPagina;

  public FragmentHomeMenuBinding(ConstraintLayout rootView, ImageButton btnNavigation, ImageView imgProject, RecyclerView recyclerViewMenu, ImageView setaPagina) {
    this.rootView = rootView;
    this.btnNavigation = btnNavigation;
    this.imgProject = imgProject;
    this.recyclerViewMenu = recyclerViewMenu;
    this.setaPagina = setaPagina;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnNavigation;
      ImageButton btnNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigation == null) {
        break missingId;
      }

      id = R.id.imgProject;
      ImageView imgProject = ViewBindings.findChildViewById(rootView, id);
      if (imgProject == null) {
        break missingId;
      }

      id = R.id.recyclerViewMenu;
      RecyclerView recyclerViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMenu == null) {
        break missingId;
      }

      id = R.id.setaPagina;
      ImageView setaPagina = ViewBindings.findChildViewById(rootView, id);
      if (setaPagina == null) {
        break missingId;
      }

      return new FragmentHomeMenuBinding((ConstraintLayout) rootView, btnNavigation, imgProject, recyclerViewMenu, setaPagina);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
