package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class TabsBinding implements ViewBinding {

  /**
   * The only two views this binding keeps.
   */
  public final ConstraintLayout rootView;
  public final TabLayout tabs;

  /**
   * The pager argument is accepted but not stored in any field.
   */
  public TabsBinding(
      ConstraintLayout rootView,
      ViewPager pager,
      TabLayout tabs) {
    this.rootView = rootView;
    this.tabs = tabs;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
