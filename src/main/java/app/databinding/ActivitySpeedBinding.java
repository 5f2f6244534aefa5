/*
 * Binds activity_speed: arrow and icon images, timer and title texts, a divider, and two included
 * layouts for the back button holder and the loading overlay. bind requires all of these and
 * throws naming the first absent one; after that it looks up speedText separately, and that view
 * may be absent. inflate inflates the layout, attaches it only on request, and passes the root to
 * bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout activity_speed (SpeedActivity). */
public final class ActivitySpeedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView arrowImage;
  /**
   * Nested binding for the include at R.id.backButtonHolder, built from that include's root.
   */
  public final BackButtonHolderBinding backButtonHolder;
  /**
   * Held as a plain View, since bind only checks that it is present.
   */
  public final View divider;
  public final ImageView iconImage;
  public final TextView timerText;
  public final TextView titleText;
  /**
   * Named toolbar, but it is the LoadingOverlayBinding of the include at R.id.toolbar.
   */
  public final LoadingOverlayBinding toolbar;

  public ActivitySpeedBinding(ConstraintLayout rootView, ImageView arrowImage, BackButtonHolderBinding backButtonHolder, View divider, ImageView iconImage, TextView timerText, TextView titleText, LoadingOverlayBinding toolbar) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.backButtonHolder = backButtonHolder;
    this.divider = divider;
    this.iconImage = iconImage;
    this.timerText = timerText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySpeedBinding inflate(LayoutInflater inflater) {
    // No parent, so no parent layout parameters.
    return inflate(inflater, null, false);
  }

  public static ActivitySpeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySpeedBinding bind(View rootView) {
    int id;
    missingId: {
      // arrowImage is checked first; with it and titleText both absent, only arrowImage is
      // reported.
      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.backButtonHolder;
      View backButtonHolderView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonHolderView == null) {
        break missingId;
      }
      BackButtonHolderBinding backButtonHolder = BackButtonHolderBinding.bind(backButtonHolderView);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      LoadingOverlayBinding toolbar = LoadingOverlayBinding.bind(toolbarView);

      ActivitySpeedBinding binding = new ActivitySpeedBinding((ConstraintLayout) rootView, arrowImage, backButtonHolder, divider, iconImage, timerText, titleText, toolbar);
      // speedText has no null check and no place in the constructor, so a layout without it still
      // binds and leaves the field null; readers must check for null, and since the field is
      // public and non-final any caller can replace it.
      binding.speedText = ViewBindings.findChildViewById(rootView, R.id.speedText);
      return binding;
    }
    // Reached only by a break; speedText can never cause this exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The current speed (SpeedLocationListener writes "N km/h"). */
  public TextView speedText;
}
