/*
 * Binds the item_option_row layout. inflate builds the row view; bind finds each required child by
 * id and wraps them all in an object whose public fields the view holder reads. bind is the one
 * place the views are checked: if any child is missing, it throws with that id's resource name.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout item_option_row (OptionViewHolder). */
public final class ItemOptionRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView badgeView;
  public final ConstraintLayout container;
  public final ImageView imageView;
  public final TextView subtitleView;
  public final TextView titleView;

  public ItemOptionRowBinding(ConstraintLayout rootView, TextView badgeView, ConstraintLayout container, ImageView imageView, TextView subtitleView, TextView titleView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.container = container;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against a parent.
   */
  public static ItemOptionRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemOptionRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. It is added to the parent only by the explicit
    // addView below, when attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_option_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOptionRowBinding bind(View rootView) {
    int id;
    // A labelled block. Each lookup breaks out on a missing view with id still holding that view's
    // id, so the code after the block can report it. Reaching the return means every view was
    // found.
    missingId: {
      id = R.id.badgeView;
      TextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException.
      return new ItemOptionRowBinding((ConstraintLayout) rootView, badgeView, container, imageView, subtitleView, titleView);
    }
    // Reached only through a break, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
