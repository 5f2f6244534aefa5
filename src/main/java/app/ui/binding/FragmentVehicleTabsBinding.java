/*
 * Binds fragment_vehicle_tabs, holding the back button, tab layout, title and view pager. bind
 * resolves them in that order, and each step records its id first, so the NullPointerException
 * names the first absent view. With all four found, bind casts the root to ConstraintLayout and
 * builds the binding. Both inflate overloads funnel into bind, so the same checks apply whenever a
 * view tree is bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.tabs.TabLayout;

/** View binding for layout fragment_vehicle_tabs (VehicleTabsFragment: the vehicle list and history tabs). */
public final class FragmentVehicleTabsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;
  public final TabLayout tabLayout;
  public final TextView title;
  public final ViewPager viewPager;

  public FragmentVehicleTabsBinding(ConstraintLayout rootView, ImageButton backButton, TabLayout tabLayout, TextView title, ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabLayout = tabLayout;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVehicleTabsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVehicleTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vehicle_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVehicleTabsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // TabLayout here is the Material Components widget, and viewPager below is the androidx
      // ViewPager. A view of another class under either id fails the cast at assignment.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentVehicleTabsBinding((ConstraintLayout) rootView, backButton, tabLayout, title, viewPager);
    }
    // This is reached only through a break, so id names a view that was not found. For example,
    // with no title view it is R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
