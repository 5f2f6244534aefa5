/*
 * Binds a layout with a tab strip and a ViewPager. Both inflate overloads end in bind, which finds
 * the two views with findViewById and does not check that they exist, so a missing view becomes a
 * null field rather than an exception.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class TabsBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final TabLayout tabs;
  public final ViewPager pager;

  /**
   * The pager is kept with the tabs, as the tab hosts read both.
   */
  public TabsBinding(
      ConstraintLayout rootView,
      ViewPager pager,
      TabLayout tabs) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TabsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(br.com.renvavex.plataformamobc.R.layout.fragment_tabs, parent, false);
    // Inflates unattached and then adds the root, so parent must be non-null when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabsBinding bind(android.view.View rootView) {
    // The ViewPager is passed before the TabLayout to match the constructor's parameter order;
    // findViewById's generic return is inferred for each.
    return new TabsBinding((ConstraintLayout) rootView,
        rootView.findViewById(br.com.renvavex.plataformamobc.R.id.viewPager),
        rootView.findViewById(br.com.renvavex.plataformamobc.R.id.tabLayout));
  }

  public static TabsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
    // Delegates with attachToParent false, so the root is returned unattached.
    return inflate(inflater, parent, false);
  }
}

