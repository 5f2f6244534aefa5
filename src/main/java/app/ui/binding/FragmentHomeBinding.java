/*
 * Binds fragment_home: it finds the profile block, avatar, user name, list and logout text under
 * the given root and keeps them as fields. inflate creates the tree and defers to bind. bind
 * checks every id and throws before any binding exists if one is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/** View binding for fragment_home (HomeFragment). Used to access UI components. */
public final class FragmentHomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ConstraintLayout clProfile;
  public final ImageView ivProfile;
  public final TextView tvUserName;
  public final RecyclerView rvList;
  public final TextView tvLogout;

  private FragmentHomeBinding(ConstraintLayout rootView, View[] views) {
    this.rootView = rootView;
    this.clProfile = (ConstraintLayout) views[0];
    this.ivProfile = (ImageView) views[1];
    this.tvUserName = (TextView) views[2];
    this.rvList = (RecyclerView) views[3];
    this.tvLogout = (TextView) views[4];
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeBinding bind(View rootView) {
    // This order fixes the index each view takes in views, and the constructor reads them back by
    // those indexes. Reordering only one side puts a view in the wrong field or fails a cast.
    int[] ids = {R.id.clProfile, R.id.ivProfile, R.id.tvUserName, R.id.rvList, R.id.tvLogout};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The first absent id ends the loop. For example, with no rvList view the loop stops at i =
      // 3, and the message carries that id's resource name.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new FragmentHomeBinding((ConstraintLayout) rootView, views);
  }
}
