/*
 * Binds the fragment_history_tabs screen. In field order, bind resolves a back button, a content
 * layout, a tab strip, a title text and a ViewPager, plus an included toolbar wrapped as a
 * ToolbarBinding. It stops at the first absent view and throws with that view's resource name, so
 * a returned binding has all six references set.
 */
package app.databinding;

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

/** View binding for layout fragment_history_tabs (HistoryTabsFragment). */
public final class FragmentHistoryTabsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;
  public final ConstraintLayout contentLayout;
  public final TabLayout tabLayout;
  public final TextView titleText;
  public final ToolbarBinding toolbarBinding;
  public final ViewPager viewPager;

  public FragmentHistoryTabsBinding(ConstraintLayout rootView, ImageButton backButton, ConstraintLayout contentLayout, TabLayout tabLayout, TextView titleText, ToolbarBinding toolbarBinding, ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.toolbarBinding = toolbarBinding;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHistoryTabsBinding inflate(LayoutInflater inflater) {
    // With no parent and no attach, the root carries no layout params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  public static FragmentHistoryTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root instead of the parent, and
    // bind must receive that root.
    View root = inflater.inflate(R.layout.fragment_history_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHistoryTabsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      // Only the include root is looked up here, and ToolbarBinding.bind is then handed a non-null
      // view.
      View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingView == null) {
        break missingId;
      }
      // This runs before the viewPager lookup, so if the nested bind throws, that surfaces before
      // a missing viewPager would be reported.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);

      id = R.id.viewPager;
      // This is the last lookup; reaching the return below means all six views were found.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a ConstraintLayout.
      return new FragmentHistoryTabsBinding((ConstraintLayout) rootView, backButton, contentLayout, tabLayout, titleText, toolbarBinding, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same as the three-argument form with attachToParent false: the parent only shapes layout
   * params and nothing is attached.
   */
  public static FragmentHistoryTabsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    return inflate(inflater, parent, false);
  }
}
