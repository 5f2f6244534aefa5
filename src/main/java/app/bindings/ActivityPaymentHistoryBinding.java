/*
 * Wraps a row whose child views were looked up elsewhere and passed in. Nothing here inflates,
 * finds or checks them, so a null handed to the constructor stays null, and getRoot returns the
 * stored ConstraintLayout.
 */
package app.bindings;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A list row's views as the vehicle list (VehicleAdapter) finds them by hand: the card, the car
 * image, the brand mark and the name; the holder casts each to its own type.
 */
public final class ActivityPaymentHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Each is declared as a plain View, so every reader casts it to the widget type it expects.
   */
  public final View container;
  public final View imageView;
  public final View detailView;
  public final View titleView;

  public ActivityPaymentHistoryBinding(ConstraintLayout rootView, View container, View imageView, View detailView, View titleView) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.detailView = detailView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
