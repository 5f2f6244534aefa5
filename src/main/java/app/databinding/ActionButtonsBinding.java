/*
 * Holds the views of one vehicle row, handed in already found, and exposes several of them under a
 * second name. The public fields and the getters reach the same objects, so a change made through
 * either shows through the other.
 */
package app.databinding;

import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The vehicle row inside a list item (ListItemBinding's row): its timer clock, icons and texts.
 * The countdown text is the row's attempts view, shown instead of the clock while a countdown runs.
 */
public final class ActionButtonsBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final Chronometer clock;
  public final ImageView iconView;
  public final ImageView endIconView;
  public final ConstraintLayout layout;
  public final TextView labelView;
  public final TextView detailView;
  public final TextView subtitleView;
  public final TextView countdownText;
  public final TextView titleView;

  /**
   * No lookup or null check happens here; whatever the caller passes is stored as is.
   */
  public ActionButtonsBinding(ConstraintLayout rootView, Chronometer clock, ImageView iconView,
      ImageView endIconView, ConstraintLayout layout, TextView labelView, TextView detailView,
      TextView subtitleView, TextView countdownText, TextView titleView) {
    this.rootView = rootView;
    this.clock = clock;
    this.iconView = iconView;
    this.endIconView = endIconView;
    this.layout = layout;
    this.labelView = labelView;
    this.detailView = detailView;
    this.subtitleView = subtitleView;
    this.countdownText = countdownText;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The row's views under the names the vehicle card (VehiclePagerAdapter) reads them by.
  public TextView getPrimaryLabel() {
    return labelView;
  }

  public TextView getSecondaryLabel() {
    return detailView;
  }

  /**
   * Returns the subtitle text, not the clock Chronometer; a caller that wants the ticking clock
   * must read the clock field.
   */
  public TextView getTimerText() {
    return subtitleView;
  }

  public TextView getPlateText() {
    return titleView;
  }

  /**
   * The toggle is the end icon; iconView has no second name.
   */
  public ImageView getToggleButton() {
    return endIconView;
  }

  public ConstraintLayout getDetailLayout() {
    return layout;
  }
}
