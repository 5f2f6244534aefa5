/*
 * Binds the tabbed history layout: the tab strip, the included toolbar and the pager that holds
 * the pages. bind checks them in that order and stops at the first missing one. The toolbar goes
 * through ToolbarBinding, so a view missing inside the include surfaces from that class's bind and
 * not from this one's message.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import app.databinding.ToolbarBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.tabs.TabLayout;

/** View binding for layout activity_tab_history (TabHistoryActivity, TabHistoryTravelActivity). */
public final class ActivityTabHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout tabLayout;
  public final ToolbarBinding toolbar;
  public final ViewPager vpContainer;

  public ActivityTabHistoryBinding(ConstraintLayout rootView, TabLayout tabLayout, ToolbarBinding toolbar, ViewPager vpContainer) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.vpContainer = vpContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without container layout params.
   */
  public static ActivityTabHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is honoured by addView after inflating, so a true value needs a non-null
   * parent.
   */
  public static ActivityTabHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tab_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id tracks the lookup in progress; if tabLayout is found but the toolbar include is not, the
   * message names the toolbar id.
   */
  public static ActivityTabHistoryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Can throw on its own when the included toolbar lacks one of its views, before vpContainer
      // is even looked up.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.vpContainer;
      // The typed lookup casts, so a view of another class under vpContainer throws
      // ClassCastException.
      ViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout for this cast.
      return new ActivityTabHistoryBinding((ConstraintLayout) rootView, tabLayout, toolbar, vpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
