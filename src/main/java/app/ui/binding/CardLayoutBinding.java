/*
 * Inflates one of two card layouts, checks in a fixed order that six child views exist, and wraps
 * the root ConstraintLayout. inflate and inflateCompact run the same chain of checks and differ
 * only in the layout resource they inflate. The id variable always holds the id being checked, so
 * the NullPointerException at the end names the first view that is missing. The checked views are
 * not kept; the binding stores only the root, under both rootView and container.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/** View binding class. Used to access UI components. */
public final class CardLayoutBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  /**
   * When built by either inflate method, this is the same object as rootView, because both methods
   * pass the cast root twice.
   */
  public final ConstraintLayout container;

  public CardLayoutBinding(ConstraintLayout rootView, ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  public CardLayoutBinding(ConstraintLayout rootView, ConstraintLayout container, RecyclerView recycler) {
    this.rootView = rootView;
    this.container = container;
  }

  /**
   * Inflates without attaching, so parent only supplies layout parameters. Each nested check sets
   * id before its lookup. For example, if the first two views are found and the first TextView is
   * not, id holds that TextView's id when control falls to the throw.
   */
  public static CardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(2131558647, parent, false);
    int id = 2131362221;
    if ((MaterialCardView) ViewBindings.findChildViewById(root, 2131362221) != null) {
      id = 2131362678;
      if ((ImageView) ViewBindings.findChildViewById(root, 2131362678) != null) {
        // The cast runs only after the first two lookups succeed. A root that is not a
        // ConstraintLayout therefore fails with a ClassCastException, not with the missing-view
        // message.
        ConstraintLayout layout = (ConstraintLayout) root;
        id = 2131363152;
        if ((TextView) ViewBindings.findChildViewById(root, 2131363152) != null) {
          id = 2131363282;
          if ((TextView) ViewBindings.findChildViewById(root, 2131363282) != null) {
            id = 2131363573;
            if ((TextView) ViewBindings.findChildViewById(root, 2131363573) != null) {
              id = 2131363680;
              // This view only has to exist; any view type passes the check.
              if (ViewBindings.findChildViewById(root, 2131363680) != null) {
                return new CardLayoutBinding(layout, layout);
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. getResourceName turns the numeric id into its
    // resource name for the message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  /**
   * Runs the same checks as inflate on a different layout resource, so both layouts must contain
   * all six ids.
   */
  public static CardLayoutBinding inflateCompact(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(2131558651, parent, false);
    int id = 2131362221;
    if ((MaterialCardView) ViewBindings.findChildViewById(root, 2131362221) != null) {
      id = 2131362678;
      if ((ImageView) ViewBindings.findChildViewById(root, 2131362678) != null) {
        ConstraintLayout layout = (ConstraintLayout) root;
        id = 2131363152;
        if ((TextView) ViewBindings.findChildViewById(root, 2131363152) != null) {
          id = 2131363282;
          if ((TextView) ViewBindings.findChildViewById(root, 2131363282) != null) {
            id = 2131363573;
            if ((TextView) ViewBindings.findChildViewById(root, 2131363573) != null) {
              id = 2131363680;
              if (ViewBindings.findChildViewById(root, 2131363680) != null) {
                return new CardLayoutBinding(layout, layout);
              }
            }
          }
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
