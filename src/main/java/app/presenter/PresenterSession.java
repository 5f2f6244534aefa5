/*
 * Binds the tabs layout's root ConstraintLayout and its three required children into typed fields.
 * inflate creates the layout without attaching it and hands the root to bind. bind looks up each
 * child by id in order and builds the binding only if all are found; otherwise it throws, naming
 * the first missing id.
 */
package app.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of fragment_tabs, the tabbed pager of the card and wallet tabs (TabsFragment,
 * WalletFragment2): back button, tabs and the pager.
 */
public final class PresenterSession implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;
  public final TabLayout tabLayout;
  public final ViewPager viewPager;

  /**
   * Private, so every instance comes from bind with all three views non-null.
   */
  private PresenterSession(ConstraintLayout rootView, ImageButton backButton, TabLayout tabLayout, ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PresenterSession inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so the caller must add the returned root to parent itself.
    return bind(inflater.inflate(R.layout.fragment_tabs, parent, false));
  }

  public static PresenterSession bind(View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the missing view's id, which
    // the code after the block turns into a resource name for the exception.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new PresenterSession((ConstraintLayout) rootView, backButton, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
