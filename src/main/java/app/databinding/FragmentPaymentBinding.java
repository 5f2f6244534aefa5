package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout fragment_payment (PaymentFragment). */
public final class FragmentPaymentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout extraRateLayout;
  public final TextView extraRateTitle;
  public final ImageButton helpButton;
  public final TextView labelText;
  public final TextView localText;
  public final TextView paymentText;
  public final TextView rateTitle;
  public final com.ncorti.slidetoact.SlideToActView slideButton;
  public final TextView totalText;
  /** The countdown label the screen's timer writes. */
  public final TextView timerText;

  public FragmentPaymentBinding(ConstraintLayout rootView, ConstraintLayout extraRateLayout, TextView extraRateTitle, ImageButton helpButton, TextView labelText, TextView localText, TextView paymentText, TextView rateTitle, com.ncorti.slidetoact.SlideToActView slideButton, TextView totalText) {
    this.rootView = rootView;
    this.timerText = ViewBindings.findChildViewById(rootView, R.id.timerText);
    this.extraRateLayout = extraRateLayout;
    this.extraRateTitle = extraRateTitle;
    this.helpButton = helpButton;
    this.labelText = labelText;
    this.localText = localText;
    this.paymentText = paymentText;
    this.rateTitle = rateTitle;
    this.slideButton = slideButton;
    this.totalText = totalText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaymentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.extraRateLayout;
      ConstraintLayout extraRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraRateLayout == null) {
        break missingId;
      }

      id = R.id.extraRateTitle;
      TextView extraRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraRateTitle == null) {
        break missingId;
      }

      id = R.id.helpButton;
      ImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.localText;
      TextView localText = ViewBindings.findChildViewById(rootView, id);
      if (localText == null) {
        break missingId;
      }

      id = R.id.paymentText;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.rateTitle;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.slideButton;
      com.ncorti.slidetoact.SlideToActView slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new FragmentPaymentBinding((ConstraintLayout) rootView, extraRateLayout, extraRateTitle, helpButton, labelText, localText, paymentText, rateTitle, slideButton, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
