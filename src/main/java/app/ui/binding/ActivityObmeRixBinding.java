/*
 * Wraps the views of the activity_obme_rix layout so callers reach them as typed fields instead of
 * repeated lookups. Either inflate overload builds the view tree and hands the root to bind. bind
 * finds all eleven children by id and only then calls the constructor, so every field of a
 * returned binding refers to a view that existed. A missing view stops binding with a
 * NullPointerException that names the resource, rather than leaving a null field behind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout activity_obme_rix (ObmeRixActivity). */
public final class ActivityObmeRixBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; it is the same view that was handed to bind,
   * cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton actionButton;
  public final TextView badgeView;
  public final ImageView container;
  public final TextView durationView;
  public final TextView iconView;
  public final TextView innerBinding;
  public final TextView statusView;
  public final TextView subtitleView;
  public final ImageView thumbnail;
  public final TextView timeView;
  public final TextView titleView;

  /**
   * Stores the given views as they are, without checking them; bind is the path that guarantees
   * none of them is null.
   */
  public ActivityObmeRixBinding(ConstraintLayout rootView, MaterialButton actionButton, TextView badgeView, ImageView container, TextView durationView, TextView iconView, TextView innerBinding, TextView statusView, TextView subtitleView, ImageView thumbnail, TextView timeView, TextView titleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.badgeView = badgeView;
    this.container = container;
    this.durationView = durationView;
    this.iconView = iconView;
    this.innerBinding = innerBinding;
    this.statusView = statusView;
    this.subtitleView = subtitleView;
    this.thumbnail = thumbnail;
    this.timeView = timeView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  public static ActivityObmeRixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityObmeRixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs. The root is then added by hand when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_obme_rix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityObmeRixBinding bind(View rootView) {
    int id;
    // Each lookup writes its id first, so a break out of this labelled block leaves id holding the
    // first view that was not found. The return inside the block is reached only when all eleven
    // views were found.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.badgeView;
      TextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.container;
      ImageView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.durationView;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.iconView;
      TextView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.innerBinding;
      TextView innerBinding = ViewBindings.findChildViewById(rootView, id);
      if (innerBinding == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new ActivityObmeRixBinding((ConstraintLayout) rootView, actionButton, badgeView, container, durationView, iconView, innerBinding, statusView, subtitleView, thumbnail, timeView, titleView);
    }
    // Reached only through a break; turns the failing id into its resource name so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
