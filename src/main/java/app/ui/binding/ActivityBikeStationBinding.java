/*
 * Holds the bike station layout's pager, tab strip and toolbar, found once so callers need no
 * further lookups. inflate creates the layout and hands its root to bind. bind checks each
 * required child in turn and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.tabs.TabLayout;

/** View binding for layout activity_bike_station (CytaDorActivity: the bike and station tabs). */
public final class ActivityBikeStationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ViewPager pager;
  public final TabLayout tabs;
  public final Toolbar toolbar;

  public ActivityBikeStationBinding(ConstraintLayout rootView, ViewPager pager, TabLayout tabs, Toolbar toolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityBikeStationBinding inflate(LayoutInflater inflater) {
    // With no parent there are no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityBikeStationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the result is always the layout root that
    // bind needs. Attaching happens through addView, so passing true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.activity_bike_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBikeStationBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id that was not found, e.g.
    // R.id.tabs when the pager exists but the tab layout is absent.
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityBikeStationBinding((ConstraintLayout) rootView, pager, tabs, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
