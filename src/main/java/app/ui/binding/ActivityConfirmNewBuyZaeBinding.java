/*
 * Holds typed references to every view of the activity_confirm_new_buy_zae layout, so screen code
 * reads fields instead of calling findViewById. Creation runs in two steps: inflate builds the
 * layout and, if asked, attaches it to a parent, then bind looks up each required view below the
 * root, fails on the first one absent, and hands them all to the private constructor. The
 * constructor stores each view once, and stores tvCalculateFee and tvPaymentTitle a second time
 * under alias fields, so both names of a pair always reach the same view. The object keeps no
 * other state, and every field is final and set only in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.LoadingBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/** View binding of activity_confirm_new_buy_zae (the parking purchase screen): the views ConfirmNewBuyZaeActivity binds. */
public final class ActivityConfirmNewBuyZaeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it, so its type is fixed by the
   * layout's top element.
   */
  private final LinearLayout rootView;
  public final MaterialButton btBuyZae;
  public final ConstraintLayout clCalculateFee;
  public final ConstraintLayout clExtraOption;
  public final ConstraintLayout clOptionRate;
  public final ConstraintLayout clRateDetails;
  public final ConstraintLayout clTypeTicket;
  public final AppCompatImageButton ibBack;
  public final AppCompatImageButton ibOptionRate;
  public final ImageView ivAlarmInfo;
  public final ImageView ivOptionPay;
  public final ImageView ivOptionRate;
  public final ImageView ivVehicleType;
  public final ImageView ivWalletInfo;
  /**
   * A nested binding rather than a plain view: bind finds the include's root under the
   * loadingOverlay id and wraps it with LoadingBinding.bind, so the included layout's own views
   * are reached through this object.
   */
  public final LoadingBinding loadingOverlay;
  public final ProgressBar progressBar;
  public final RecyclerView rvParkingOption;
  public final RecyclerView rvRates;
  /**
   * Found under the id switch_renewed_time, not an id spelled like the field, so renaming either
   * the field or the id means changing the lookup in bind too.
   */
  public final SwitchCompat switchRenewedTime;
  public final MaterialButtonToggleGroup toggleButton;
  /**
   * The same object as paymentType, so text or visibility set through either name changes this one
   * view.
   */
  public final TextView tvCalculateFee;
  /** The chosen amount's text (tvCalculateFee) under the name the amount dialog's listener uses. */
  public final TextView paymentType;
  public final TextView tvHelp;
  public final TextView tvLicensePlate;
  public final TextView tvPaymentInfo;
  /**
   * The same object as paymentOptionLabel; setting text through either field changes this one
   * view.
   */
  public final TextView tvPaymentTitle;
  /** The payment title under the name the payment option dialog's listener uses. */
  public final TextView paymentOptionLabel;
  public final TextView tvRateDescription;
  public final TextView tvRatePrice;
  public final TextView tvRateSubtitle;
  public final TextView tvRateTitle;
  public final TextView tvRateValue;
  public final TextView tvTitle;
  public final LinearLayout paymentLayout;
  public final LinearLayout ratesLayout;
  public final LinearLayout vehicleLayout;
  public final TextView languageValue;
  public final ImageView logoZae;
  public final ImageView logoRate;

  /**
   * Takes the views bind already found and checked, and does no null checks of its own, so bind is
   * what guarantees every field is non-null. The alias fields have no parameters and are filled
   * from the views they share.
   */
  private ActivityConfirmNewBuyZaeBinding(LinearLayout rootView, MaterialButton btBuyZae, ConstraintLayout clCalculateFee, ConstraintLayout clExtraOption, ConstraintLayout clOptionRate, ConstraintLayout clRateDetails, ConstraintLayout clTypeTicket, AppCompatImageButton ibBack, AppCompatImageButton ibOptionRate, ImageView ivAlarmInfo, ImageView ivOptionPay, ImageView ivOptionRate, ImageView ivVehicleType, ImageView ivWalletInfo, LoadingBinding loadingOverlay, ProgressBar progressBar, RecyclerView rvParkingOption, RecyclerView rvRates, SwitchCompat switchRenewedTime, MaterialButtonToggleGroup toggleButton, TextView tvCalculateFee, TextView tvHelp, TextView tvLicensePlate, TextView tvPaymentInfo, TextView tvPaymentTitle, TextView tvRateDescription, TextView tvRatePrice, TextView tvRateSubtitle, TextView tvRateTitle, TextView tvRateValue, TextView tvTitle, LinearLayout paymentLayout, LinearLayout ratesLayout, LinearLayout vehicleLayout, TextView languageValue, ImageView logoZae, ImageView logoRate) {
    this.rootView = rootView;
    this.btBuyZae = btBuyZae;
    this.clCalculateFee = clCalculateFee;
    this.clExtraOption = clExtraOption;
    this.clOptionRate = clOptionRate;
    this.clRateDetails = clRateDetails;
    this.clTypeTicket = clTypeTicket;
    this.ibBack = ibBack;
    this.ibOptionRate = ibOptionRate;
    this.ivAlarmInfo = ivAlarmInfo;
    this.ivOptionPay = ivOptionPay;
    this.ivOptionRate = ivOptionRate;
    this.ivVehicleType = ivVehicleType;
    this.ivWalletInfo = ivWalletInfo;
    this.loadingOverlay = loadingOverlay;
    this.progressBar = progressBar;
    this.rvParkingOption = rvParkingOption;
    this.rvRates = rvRates;
    this.switchRenewedTime = switchRenewedTime;
    this.toggleButton = toggleButton;
    this.tvCalculateFee = tvCalculateFee;
    // paymentType reuses the tvCalculateFee argument instead of a lookup of its own, so the two
    // fields can never point at different views.
    this.paymentType = tvCalculateFee;
    this.tvHelp = tvHelp;
    this.tvLicensePlate = tvLicensePlate;
    this.tvPaymentInfo = tvPaymentInfo;
    this.tvPaymentTitle = tvPaymentTitle;
    // paymentOptionLabel reuses the tvPaymentTitle argument the same way, so the two names always
    // reach one view.
    this.paymentOptionLabel = tvPaymentTitle;
    this.tvRateDescription = tvRateDescription;
    this.tvRatePrice = tvRatePrice;
    this.tvRateSubtitle = tvRateSubtitle;
    this.tvRateTitle = tvRateTitle;
    this.tvRateValue = tvRateValue;
    this.tvTitle = tvTitle;
    this.paymentLayout = paymentLayout;
    this.ratesLayout = ratesLayout;
    this.vehicleLayout = vehicleLayout;
    this.languageValue = languageValue;
    this.logoZae = logoZae;
    this.logoRate = logoRate;
  }

  /**
   * Returns the stored root, which is the view to display or add to a container; it comes from
   * inflate or from the caller of bind.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a parent,
   * as when the root becomes a whole screen's content.
   */
  public static ActivityConfirmNewBuyZaeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityConfirmNewBuyZaeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent; a non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.activity_confirm_new_buy_zae, parent, false);
    // Attaching is done by hand after inflating. A true attachToParent with a null parent throws
    // NullPointerException at addView, which is why the one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Looks up each view in a fixed order and throws on the first absent one, so a layout missing
   * two ids reports only the earlier. Each result is cast to the declared type of its local, so a
   * view of another class under the same id throws ClassCastException.
   */
  public static ActivityConfirmNewBuyZaeBinding bind(View rootView) {
    // findChildViewById searches the views below rootView, and never matches rootView itself.
    MaterialButton btBuyZae = ViewBindings.findChildViewById(rootView, R.id.btBuyZae);
    if (btBuyZae == null) {
      // The message holds the id's full resource name from getResourceName, so a missing view is
      // named in the error rather than shown as a bare number.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btBuyZae));
    }
    ConstraintLayout clCalculateFee = ViewBindings.findChildViewById(rootView, R.id.clCalculateFee);
    if (clCalculateFee == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clCalculateFee));
    }
    ConstraintLayout clExtraOption = ViewBindings.findChildViewById(rootView, R.id.clExtraOption);
    if (clExtraOption == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clExtraOption));
    }
    ConstraintLayout clOptionRate = ViewBindings.findChildViewById(rootView, R.id.clOptionRate);
    if (clOptionRate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clOptionRate));
    }
    ConstraintLayout clRateDetails = ViewBindings.findChildViewById(rootView, R.id.clRateDetails);
    if (clRateDetails == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clRateDetails));
    }
    ConstraintLayout clTypeTicket = ViewBindings.findChildViewById(rootView, R.id.clTypeTicket);
    if (clTypeTicket == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clTypeTicket));
    }
    AppCompatImageButton ibBack = ViewBindings.findChildViewById(rootView, R.id.ibBack);
    if (ibBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ibBack));
    }
    AppCompatImageButton ibOptionRate = ViewBindings.findChildViewById(rootView, R.id.ibOptionRate);
    if (ibOptionRate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ibOptionRate));
    }
    ImageView ivAlarmInfo = ViewBindings.findChildViewById(rootView, R.id.ivAlarmInfo);
    if (ivAlarmInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivAlarmInfo));
    }
    ImageView ivOptionPay = ViewBindings.findChildViewById(rootView, R.id.ivOptionPay);
    if (ivOptionPay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivOptionPay));
    }
    ImageView ivOptionRate = ViewBindings.findChildViewById(rootView, R.id.ivOptionRate);
    if (ivOptionRate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivOptionRate));
    }
    ImageView ivVehicleType = ViewBindings.findChildViewById(rootView, R.id.ivVehicleType);
    if (ivVehicleType == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivVehicleType));
    }
    ImageView ivWalletInfo = ViewBindings.findChildViewById(rootView, R.id.ivWalletInfo);
    if (ivWalletInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivWalletInfo));
    }
    // Kept as a plain View because the include's root is handed to LoadingBinding.bind, which
    // binds the views inside that layout.
    View loadingOverlayView = ViewBindings.findChildViewById(rootView, R.id.loadingOverlay);
    if (loadingOverlayView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loadingOverlay));
    }
    // Anything LoadingBinding.bind throws propagates out of this method, after every lookup above
    // has already passed.
    LoadingBinding loadingOverlay = LoadingBinding.bind(loadingOverlayView);
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBar));
    }
    RecyclerView rvParkingOption = ViewBindings.findChildViewById(rootView, R.id.rvParkingOption);
    if (rvParkingOption == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvParkingOption));
    }
    RecyclerView rvRates = ViewBindings.findChildViewById(rootView, R.id.rvRates);
    if (rvRates == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvRates));
    }
    // The id is switch_renewed_time while the field uses the camel-case name switchRenewedTime.
    SwitchCompat switchRenewedTime = ViewBindings.findChildViewById(rootView, R.id.switch_renewed_time);
    if (switchRenewedTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.switch_renewed_time));
    }
    MaterialButtonToggleGroup toggleButton = ViewBindings.findChildViewById(rootView, R.id.toggleButton);
    if (toggleButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toggleButton));
    }
    TextView tvCalculateFee = ViewBindings.findChildViewById(rootView, R.id.tvCalculateFee);
    if (tvCalculateFee == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalculateFee));
    }
    TextView tvHelp = ViewBindings.findChildViewById(rootView, R.id.tvHelp);
    if (tvHelp == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvHelp));
    }
    TextView tvLicensePlate = ViewBindings.findChildViewById(rootView, R.id.tvLicensePlate);
    if (tvLicensePlate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvLicensePlate));
    }
    TextView tvPaymentInfo = ViewBindings.findChildViewById(rootView, R.id.tvPaymentInfo);
    if (tvPaymentInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPaymentInfo));
    }
    TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, R.id.tvPaymentTitle);
    if (tvPaymentTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPaymentTitle));
    }
    TextView tvRateDescription = ViewBindings.findChildViewById(rootView, R.id.tvRateDescription);
    if (tvRateDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvRateDescription));
    }
    TextView tvRatePrice = ViewBindings.findChildViewById(rootView, R.id.tvRatePrice);
    if (tvRatePrice == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvRatePrice));
    }
    TextView tvRateSubtitle = ViewBindings.findChildViewById(rootView, R.id.tvRateSubtitle);
    if (tvRateSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvRateSubtitle));
    }
    TextView tvRateTitle = ViewBindings.findChildViewById(rootView, R.id.tvRateTitle);
    if (tvRateTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvRateTitle));
    }
    TextView tvRateValue = ViewBindings.findChildViewById(rootView, R.id.tvRateValue);
    if (tvRateValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvRateValue));
    }
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    // The three LinearLayout panels are required like every other view here; bind makes no view
    // optional.
    LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, R.id.paymentLayout);
    if (paymentLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.paymentLayout));
    }
    LinearLayout ratesLayout = ViewBindings.findChildViewById(rootView, R.id.ratesLayout);
    if (ratesLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ratesLayout));
    }
    LinearLayout vehicleLayout = ViewBindings.findChildViewById(rootView, R.id.vehicleLayout);
    if (vehicleLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vehicleLayout));
    }
    TextView languageValue = ViewBindings.findChildViewById(rootView, R.id.languageValue);
    if (languageValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.languageValue));
    }
    ImageView logoZae = ViewBindings.findChildViewById(rootView, R.id.logoZae);
    if (logoZae == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.logoZae));
    }
    ImageView logoRate = ViewBindings.findChildViewById(rootView, R.id.logoRate);
    if (logoRate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.logoRate));
    }
    // The cast needs the layout's top element to be a LinearLayout; any other root type throws
    // ClassCastException here, after all lookups have passed. The arguments must follow the
    // constructor's parameter order exactly: many parameters share a type, so swapping two would
    // still compile but put views in the wrong fields.
    return new ActivityConfirmNewBuyZaeBinding((LinearLayout) rootView, btBuyZae, clCalculateFee, clExtraOption, clOptionRate, clRateDetails, clTypeTicket, ibBack, ibOptionRate, ivAlarmInfo, ivOptionPay, ivOptionRate, ivVehicleType, ivWalletInfo, loadingOverlay, progressBar, rvParkingOption, rvRates, switchRenewedTime, toggleButton, tvCalculateFee, tvHelp, tvLicensePlate, tvPaymentInfo, tvPaymentTitle, tvRateDescription, tvRatePrice, tvRateSubtitle, tvRateTitle, tvRateValue, tvTitle, paymentLayout, ratesLayout, vehicleLayout, languageValue, logoZae, logoRate);
  }
}
