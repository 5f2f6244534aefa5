/*
 * Binds the payment_confirm layout's twelve required children by id and exposes them with a
 * thirteenth, unattached countdown label. bind is the only way to build one, because the
 * constructor is private. It looks up each id in array order, stops at the first missing one, and
 * then casts each found view by its index into the constructor's parameters.
 */
package app.checkout.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;
import com.ncorti.slidetoact.SlideToActView;

/** View binding for payment_confirm (PaymentConfirmFragment). */
public final class PaymentConfirmBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout layout;
  public final TextView localText;
  public final TextView title;
  public final TextView description;
  public final TextView licensePlate;
  public final TextView rateTitle;
  public final TextView rateDescription;
  public final TextView price;
  public final LinearLayout obsLayout;
  public final TextView obsText;
  public final ImageView helpButton;
  public final SlideToActView slideView;
  /** The countdown label the screen's timer writes; the layout has none, so it is a detached view. */
  public final TextView timerText;

  private PaymentConfirmBinding(LinearLayout rootView, LinearLayout layout, TextView localText,
      TextView title, TextView description, TextView licensePlate, TextView rateTitle,
      TextView rateDescription, TextView price, LinearLayout obsLayout, TextView obsText,
      ImageView helpButton, SlideToActView slideView) {
    this.rootView = rootView;
    // Needs the root's context, so the root must be non-null before any other field is assigned.
    this.timerText = new TextView(rootView.getContext());
    this.layout = layout;
    this.localText = localText;
    this.title = title;
    this.description = description;
    this.licensePlate = licensePlate;
    this.rateTitle = rateTitle;
    this.rateDescription = rateDescription;
    this.price = price;
    this.obsLayout = obsLayout;
    this.obsText = obsText;
    this.helpButton = helpButton;
    this.slideView = slideView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentConfirmBinding bind(View rootView) {
    // The array order fixes each view's index in views and therefore its cast below. For example,
    // helpButton sits at index 10 and becomes an ImageView. Adding or moving an id means changing
    // both places.
    int[] ids = {R.id.layout, R.id.localText, R.id.title, R.id.description, R.id.licensePlate,
        R.id.rateTitle, R.id.rateDescription, R.id.price, R.id.obsLayout, R.id.obsText,
        R.id.helpButton, R.id.slideView};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName gives the full package:type/entry name of the first id that was not
        // found.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must be a LinearLayout and each child must be the type its index expects; otherwise
    // a ClassCastException is thrown.
    return new PaymentConfirmBinding((LinearLayout) rootView, (LinearLayout) views[0],
        (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
        (TextView) views[5], (TextView) views[6], (TextView) views[7], (LinearLayout) views[8],
        (TextView) views[9], (ImageView) views[10], (SlideToActView) views[11]);
  }
}
