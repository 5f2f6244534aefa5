/*
 * Binds the payment history layout. bind resolves seven required children in a fixed order,
 * routing the toolbar include through ContentLayoutBinding.bind. It turns the first absent id into
 * a NullPointerException carrying its resource name. The constructor only stores what bind found,
 * and getRoot hands back the ConstraintLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ContentLayoutBinding;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout activity_payment_history (PaymentHistoryActivity). */
public final class ActivityPaymentHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView openPurchasesLabel;
  public final TextView paidPurchasesLabel;
  public final ContentLayoutBinding toolbar;
  public final MaterialButton buttonLeft;
  /**
   * The spelling textViewMidlle is shared by the field and the R.id name that bind uses, so
   * renaming the id must cover the layout too.
   */
  public final TextView textViewMidlle;
  public final TabLayout tabLayout;
  /**
   * This is a ViewPager, not a ViewPager2, so it is driven by a PagerAdapter.
   */
  public final ViewPager vpContainer;

  public ActivityPaymentHistoryBinding(ConstraintLayout rootView, TextView openPurchasesLabel, TextView paidPurchasesLabel, ContentLayoutBinding toolbar, MaterialButton buttonLeft, TextView textViewMidlle, TabLayout tabLayout, ViewPager vpContainer) {
    this.rootView = rootView;
    this.openPurchasesLabel = openPurchasesLabel;
    this.paidPurchasesLabel = paidPurchasesLabel;
    this.toolbar = toolbar;
    this.buttonLeft = buttonLeft;
    this.textViewMidlle = textViewMidlle;
    this.tabLayout = tabLayout;
    this.vpContainer = vpContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPaymentHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPaymentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's top view. attachToParent adds it afterward and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPaymentHistoryBinding bind(View rootView) {
    int id;
    // The labels are checked first, so a layout missing both paidPurchasesLabel and tabLayout
    // reports only paidPurchasesLabel.
    missingId: {
      id = R.id.openPurchasesLabel;
      TextView openPurchasesLabel = ViewBindings.findChildViewById(rootView, id);
      if (openPurchasesLabel == null) {
        break missingId;
      }

      id = R.id.paidPurchasesLabel;
      TextView paidPurchasesLabel = ViewBindings.findChildViewById(rootView, id);
      if (paidPurchasesLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar id belongs to an include, so its view is wrapped in ContentLayoutBinding
      // rather than stored as it is.
      ContentLayoutBinding toolbar = ContentLayoutBinding.bind(toolbarView);

      id = R.id.buttonLeft;
      MaterialButton buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.textViewMidlle;
      TextView textViewMidlle = ViewBindings.findChildViewById(rootView, id);
      if (textViewMidlle == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      ViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new ActivityPaymentHistoryBinding((ConstraintLayout) rootView, openPurchasesLabel, paidPurchasesLabel, toolbar, buttonLeft, textViewMidlle, tabLayout, vpContainer);
    }
    // id still holds the lookup that failed, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
