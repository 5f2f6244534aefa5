/*
 * Holds the already found views of a card detail dialog. The constructor takes buttons, an image
 * and texts but stores each as a plain View, so callers cast back to the widget type before using
 * widget methods. Nothing here inflates or searches the tree.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * The card detail dialog's views (CreditCardDetailFragment, layout activity_payment_history): the
 * confirm and second buttons, the brand image, the card number and the title.
 */
public final class ActivityPaymentHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View button;
  public final View button1;
  public final View brandImage;
  public final View number;
  public final View title;

  public ActivityPaymentHistoryBinding(ConstraintLayout rootView, MaterialButton button, MaterialButton button1, ImageView brandImage, TextView number, TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.button1 = button1;
    this.brandImage = brandImage;
    this.number = number;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the privately kept ConstraintLayout, the only field that keeps a specific type.
    return rootView;
  }
}
