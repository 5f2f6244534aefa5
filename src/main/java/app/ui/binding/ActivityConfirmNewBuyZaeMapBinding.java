/*
 * Holds typed references to the views of the activity_confirm_new_buy_zae_map layout and builds
 * them in two steps. inflate creates the layout and, if asked, attaches it, then bind finds each
 * required view below the root, throws on the first absent one, and passes them to the private
 * constructor. Besides storing each view, the constructor assigns many of them a second time to
 * alias fields such as rowOne or primaryButton, so two names reach one view. It also does one
 * lookup of its own, for captionView, which unlike every other field is not checked and may be
 * null. All fields are final and set only in the constructor.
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
import app.databinding.ContainerLoadingBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/** View binding of activity_confirm_new_buy_zae_map (the parking purchase screen opened from the map): the views ConfirmNewBuyZaeMapActivity binds. */
public final class ActivityConfirmNewBuyZaeMapBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned by getRoot.
   */
  private final LinearLayout rootView;
  public final MaterialButton btBuyZae;
  public final MaterialButton btConfirmSector;
  public final ConstraintLayout clAlarm;
  public final ConstraintLayout clOptionRate;
  public final ConstraintLayout clPaymentList;
  public final ConstraintLayout clPayments;
  public final ConstraintLayout clRateDiscount;
  public final ConstraintLayout clRateHeader;
  public final ConstraintLayout clRates;
  public final ConstraintLayout clSector;
  public final ConstraintLayout clSelectSector;
  public final AppCompatImageButton ibBack;
  public final AppCompatImageButton ibSearch;
  /**
   * A nested binding for the included loading layout: bind finds the include's root under the
   * includeLoading id and wraps it with ContainerLoadingBinding.bind.
   */
  public final ContainerLoadingBinding includeLoading;
  public final ImageView ivAlarmInfo;
  public final ImageView ivOptionPay;
  public final ImageView ivRateArrow;
  /**
   * Declared as AppCompatImageButton despite the iv prefix, and bind's lookup casts to that type,
   * so the layout must hold an image button under ivSelectOption. The same object as
   * actionButtonOne.
   */
  public final AppCompatImageButton ivSelectOption;
  public final ImageView ivVehicleType;
  public final ImageView ivWalletInfo;
  public final ProgressBar pbLoading;
  public final RecyclerView rvParkingOptions;
  public final RecyclerView rvRates;
  /**
   * Found under the id dontShowDialog, not an id spelled like the field. The same object as
   * enableSwitch.
   */
  public final SwitchCompat swAlarm;
  public final MaterialButtonToggleGroup tgRateOptions;
  /**
   * Image buttons, not text views, despite the tv prefix; tvArrowDown and tvArrowDownMap are both
   * AppCompatImageButton and are cast to that type when looked up.
   */
  public final AppCompatImageButton tvArrowDown;
  public final AppCompatImageButton tvArrowDownMap;
  public final TextView tvPaymentDescription;
  public final TextView tvPaymentTitle;
  /** The payment title under the name the payment option dialog's listener uses. */
  public final TextView footerView;
  /** The screen's panels and views under the names the screen's click listener (ConfirmBuyClickListener2) uses. */
  public final ConstraintLayout rowOne;
  /**
   * rowThree through rowEight are clSelectSector, clOptionRate, clPaymentList, clPayments and
   * clRates, in that order, so showing or hiding a row acts directly on the panel it names.
   */
  public final ConstraintLayout rowThree;
  public final ConstraintLayout rowFive;
  public final ConstraintLayout rowSix;
  public final ConstraintLayout rowSeven;
  public final ConstraintLayout rowEight;
  /**
   * Further aliases: primaryButton is btBuyZae, enableSwitch is swAlarm, messageView is
   * tvSelectedSector, valueView is tvPaymentDescription, iconThree is ivOptionPay and
   * actionButtonOne is ivSelectOption.
   */
  public final MaterialButton primaryButton;
  public final SwitchCompat enableSwitch;
  public final TextView messageView;
  public final TextView valueView;
  public final ImageView iconThree;
  public final AppCompatImageButton actionButtonOne;
  /** The line under the payment title and description (cleared when the payment choice is reset). */
  public final TextView captionView;
  public final TextView tvPlate;
  public final TextView tvRateDiscount;
  public final TextView tvRateOldPrice;
  public final TextView tvRateSubtitle;
  public final TextView tvRateTitle;
  public final TextView tvRateValue;
  /**
   * The same object as labelView; text set through either name lands on this one view.
   */
  public final TextView tvRemainingTime;
  /** The alarm row's text (tvRemainingTime) under the name the alarm dialog's listener uses. */
  public final TextView labelView;
  public final TextView tvSectorName;
  public final TextView tvSelectPayment;
  public final TextView tvSelectedSector;
  public final TextView tvVehicleLabel;

  /**
   * Receives only the views bind found. The aliases and captionView have no parameters and are set
   * in the body, so adding a view means a new parameter here, a matching argument in bind's call,
   * and an assignment.
   */
  private ActivityConfirmNewBuyZaeMapBinding(LinearLayout rootView, MaterialButton btBuyZae, MaterialButton btConfirmSector, ConstraintLayout clAlarm, ConstraintLayout clOptionRate, ConstraintLayout clPaymentList, ConstraintLayout clPayments, ConstraintLayout clRateDiscount, ConstraintLayout clRateHeader, ConstraintLayout clRates, ConstraintLayout clSector, ConstraintLayout clSelectSector, AppCompatImageButton ibBack, AppCompatImageButton ibSearch, ContainerLoadingBinding includeLoading, ImageView ivAlarmInfo, ImageView ivOptionPay, ImageView ivRateArrow, AppCompatImageButton ivSelectOption, ImageView ivVehicleType, ImageView ivWalletInfo, ProgressBar pbLoading, RecyclerView rvParkingOptions, RecyclerView rvRates, SwitchCompat swAlarm, MaterialButtonToggleGroup tgRateOptions, AppCompatImageButton tvArrowDown, AppCompatImageButton tvArrowDownMap, TextView tvPaymentDescription, TextView tvPaymentTitle, TextView tvPlate, TextView tvRateDiscount, TextView tvRateOldPrice, TextView tvRateSubtitle, TextView tvRateTitle, TextView tvRateValue, TextView tvRemainingTime, TextView tvSectorName, TextView tvSelectPayment, TextView tvSelectedSector, TextView tvVehicleLabel) {
    this.rootView = rootView;
    this.btBuyZae = btBuyZae;
    this.btConfirmSector = btConfirmSector;
    this.clAlarm = clAlarm;
    this.clOptionRate = clOptionRate;
    this.clPaymentList = clPaymentList;
    this.clPayments = clPayments;
    this.clRateDiscount = clRateDiscount;
    this.clRateHeader = clRateHeader;
    this.clRates = clRates;
    this.clSector = clSector;
    this.clSelectSector = clSelectSector;
    this.ibBack = ibBack;
    this.ibSearch = ibSearch;
    this.includeLoading = includeLoading;
    this.ivAlarmInfo = ivAlarmInfo;
    this.ivOptionPay = ivOptionPay;
    this.ivRateArrow = ivRateArrow;
    this.ivSelectOption = ivSelectOption;
    this.ivVehicleType = ivVehicleType;
    this.ivWalletInfo = ivWalletInfo;
    this.pbLoading = pbLoading;
    this.rvParkingOptions = rvParkingOptions;
    this.rvRates = rvRates;
    this.swAlarm = swAlarm;
    this.tgRateOptions = tgRateOptions;
    this.tvArrowDown = tvArrowDown;
    this.tvArrowDownMap = tvArrowDownMap;
    this.tvPaymentDescription = tvPaymentDescription;
    this.tvPaymentTitle = tvPaymentTitle;
    // footerView reuses the tvPaymentTitle argument, so the two fields are one view.
    this.footerView = tvPaymentTitle;
    // The row aliases reuse the panel arguments with no lookups of their own; rowOne is the
    // clAlarm panel, so hiding rowOne hides clAlarm.
    this.rowOne = clAlarm;
    this.rowThree = clSelectSector;
    this.rowFive = clOptionRate;
    this.rowSix = clPaymentList;
    this.rowSeven = clPayments;
    this.rowEight = clRates;
    // primaryButton is the same button as btBuyZae, so a click listener set on either name is set
    // on that one button.
    this.primaryButton = btBuyZae;
    this.enableSwitch = swAlarm;
    this.messageView = tvSelectedSector;
    this.valueView = tvPaymentDescription;
    this.iconThree = ivOptionPay;
    this.actionButtonOne = ivSelectOption;
    // Unlike every other view, this one is found here with findViewById instead of in bind, and
    // with no null check. If the layout has no tvPaymentCaption id the field is null and binding
    // still succeeds, so code that dereferences captionView relies on that id being present.
    // findViewById also matches the root itself, while findChildViewById does not.
    this.captionView = rootView.findViewById(R.id.tvPaymentCaption);
    this.tvPlate = tvPlate;
    this.tvRateDiscount = tvRateDiscount;
    this.tvRateOldPrice = tvRateOldPrice;
    this.tvRateSubtitle = tvRateSubtitle;
    this.tvRateTitle = tvRateTitle;
    this.tvRateValue = tvRateValue;
    this.tvRemainingTime = tvRemainingTime;
    // labelView reuses the tvRemainingTime argument, so both fields reach the same text view.
    this.labelView = tvRemainingTime;
    this.tvSectorName = tvSectorName;
    this.tvSelectPayment = tvSelectPayment;
    this.tvSelectedSector = tvSelectedSector;
    this.tvVehicleLabel = tvVehicleLabel;
  }

  /**
   * Returns the stored root, the view a caller displays or adds to a container.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root receives no layout parameters from a
   * parent.
   */
  public static ActivityConfirmNewBuyZaeMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityConfirmNewBuyZaeMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's root rather than parent;
    // a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_confirm_new_buy_zae_map, parent, false);
    // Attaching is done by hand; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order and throws on the first one absent, so only the
   * earliest missing id is reported. Each result is cast to the declared type of its local, so a
   * view of the wrong class under an id throws ClassCastException. captionView is not looked up
   * here.
   */
  public static ActivityConfirmNewBuyZaeMapBinding bind(View rootView) {
    // findChildViewById searches the views below rootView, never rootView itself.
    MaterialButton btBuyZae = ViewBindings.findChildViewById(rootView, R.id.btBuyZae);
    if (btBuyZae == null) {
      // The message holds the full resource name of the missing id, taken from getResourceName.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btBuyZae));
    }
    MaterialButton btConfirmSector = ViewBindings.findChildViewById(rootView, R.id.btConfirmSector);
    if (btConfirmSector == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btConfirmSector));
    }
    ConstraintLayout clAlarm = ViewBindings.findChildViewById(rootView, R.id.clAlarm);
    if (clAlarm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clAlarm));
    }
    ConstraintLayout clOptionRate = ViewBindings.findChildViewById(rootView, R.id.clOptionRate);
    if (clOptionRate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clOptionRate));
    }
    ConstraintLayout clPaymentList = ViewBindings.findChildViewById(rootView, R.id.clPaymentList);
    if (clPaymentList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clPaymentList));
    }
    ConstraintLayout clPayments = ViewBindings.findChildViewById(rootView, R.id.clPayments);
    if (clPayments == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clPayments));
    }
    ConstraintLayout clRateDiscount = ViewBindings.findChildViewById(rootView, R.id.clRateDiscount);
    if (clRateDiscount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clRateDiscount));
    }
    ConstraintLayout clRateHeader = ViewBindings.findChildViewById(rootView, R.id.clRateHeader);
    if (clRateHeader == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clRateHeader));
    }
    ConstraintLayout clRates = ViewBindings.findChildViewById(rootView, R.id.clRates);
    if (clRates == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clRates));
    }
    ConstraintLayout clSector = ViewBindings.findChildViewById(rootView, R.id.clSector);
    if (clSector == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clSector));
    }
    ConstraintLayout clSelectSector = ViewBindings.findChildViewById(rootView, R.id.clSelectSector);
    if (clSelectSector == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clSelectSector));
    }
    AppCompatImageButton ibBack = ViewBindings.findChildViewById(rootView, R.id.ibBack);
    if (ibBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ibBack));
    }
    AppCompatImageButton ibSearch = ViewBindings.findChildViewById(rootView, R.id.ibSearch);
    if (ibSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ibSearch));
    }
    // Kept as a plain View so that ContainerLoadingBinding.bind can bind the views inside the
    // included layout.
    View includeLoadingView = ViewBindings.findChildViewById(rootView, R.id.includeLoading);
    if (includeLoadingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.includeLoading));
    }
    // Anything ContainerLoadingBinding.bind throws propagates out of this method unchanged.
    ContainerLoadingBinding includeLoading = ContainerLoadingBinding.bind(includeLoadingView);
    ImageView ivAlarmInfo = ViewBindings.findChildViewById(rootView, R.id.ivAlarmInfo);
    if (ivAlarmInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivAlarmInfo));
    }
    ImageView ivOptionPay = ViewBindings.findChildViewById(rootView, R.id.ivOptionPay);
    if (ivOptionPay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivOptionPay));
    }
    ImageView ivRateArrow = ViewBindings.findChildViewById(rootView, R.id.ivRateArrow);
    if (ivRateArrow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivRateArrow));
    }
    // The id says iv but the lookup casts to AppCompatImageButton, so an ImageView of another
    // class under this id fails here with ClassCastException.
    AppCompatImageButton ivSelectOption = ViewBindings.findChildViewById(rootView, R.id.ivSelectOption);
    if (ivSelectOption == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivSelectOption));
    }
    ImageView ivVehicleType = ViewBindings.findChildViewById(rootView, R.id.ivVehicleType);
    if (ivVehicleType == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivVehicleType));
    }
    ImageView ivWalletInfo = ViewBindings.findChildViewById(rootView, R.id.ivWalletInfo);
    if (ivWalletInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivWalletInfo));
    }
    ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, R.id.pbLoading);
    if (pbLoading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pbLoading));
    }
    RecyclerView rvParkingOptions = ViewBindings.findChildViewById(rootView, R.id.rvParkingOptions);
    if (rvParkingOptions == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvParkingOptions));
    }
    RecyclerView rvRates = ViewBindings.findChildViewById(rootView, R.id.rvRates);
    if (rvRates == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvRates));
    }
    // The id is dontShowDialog, and its missing-view message names that id rather than swAlarm.
    SwitchCompat swAlarm = ViewBindings.findChildViewById(rootView, R.id.dontShowDialog);
    if (swAlarm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dontShowDialog));
    }
    MaterialButtonToggleGroup tgRateOptions = ViewBindings.findChildViewById(rootView, R.id.tgRateOptions);
    if (tgRateOptions == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tgRateOptions));
    }
    // Cast to AppCompatImageButton even though the field names start with tv.
    AppCompatImageButton tvArrowDown = ViewBindings.findChildViewById(rootView, R.id.tvArrowDown);
    if (tvArrowDown == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvArrowDown));
    }
    AppCompatImageButton tvArrowDownMap = ViewBindings.findChildViewById(rootView, R.id.tvArrowDownMap);
    if (tvArrowDownMap == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvArrowDownMap));
    }
    TextView tvPaymentDescription = ViewBindings.findChildViewById(rootView, R.id.tvPaymentDescription);
    if (tvPaymentDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPaymentDescription));
    }
    TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, R.id.tvPaymentTitle);
    if (tvPaymentTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPaymentTitle));
    }
    TextView tvPlate = ViewBindings.findChildViewById(rootView, R.id.tvPlate);
    if (tvPlate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPlate));
    }
    TextView tvRateDiscount = ViewBindings.findChildViewById(rootView, R.id.tvRateDiscount);
    if (tvRateDiscount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvRateDiscount));
    }
    TextView tvRateOldPrice = ViewBindings.findChildViewById(rootView, R.id.tvRateOldPrice);
    if (tvRateOldPrice == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvRateOldPrice));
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
    // This view is also exposed as labelView by the constructor.
    TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, R.id.tvRemainingTime);
    if (tvRemainingTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvRemainingTime));
    }
    TextView tvSectorName = ViewBindings.findChildViewById(rootView, R.id.tvSectorName);
    if (tvSectorName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvSectorName));
    }
    TextView tvSelectPayment = ViewBindings.findChildViewById(rootView, R.id.tvSelectPayment);
    if (tvSelectPayment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvSelectPayment));
    }
    // This view is also exposed as messageView by the constructor.
    TextView tvSelectedSector = ViewBindings.findChildViewById(rootView, R.id.tvSelectedSector);
    if (tvSelectedSector == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvSelectedSector));
    }
    TextView tvVehicleLabel = ViewBindings.findChildViewById(rootView, R.id.tvVehicleLabel);
    if (tvVehicleLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvVehicleLabel));
    }
    // The cast needs the layout's top element to be a LinearLayout; any other root type throws
    // ClassCastException here, after every lookup has passed. The arguments must follow the
    // constructor's parameter order exactly: many neighbours share a type, so a swap would compile
    // but put the wrong view in a field and in its alias.
    return new ActivityConfirmNewBuyZaeMapBinding((LinearLayout) rootView, btBuyZae, btConfirmSector, clAlarm, clOptionRate, clPaymentList, clPayments, clRateDiscount, clRateHeader, clRates, clSector, clSelectSector, ibBack, ibSearch, includeLoading, ivAlarmInfo, ivOptionPay, ivRateArrow, ivSelectOption, ivVehicleType, ivWalletInfo, pbLoading, rvParkingOptions, rvRates, swAlarm, tgRateOptions, tvArrowDown, tvArrowDownMap, tvPaymentDescription, tvPaymentTitle, tvPlate, tvRateDiscount, tvRateOldPrice, tvRateSubtitle, tvRateTitle, tvRateValue, tvRemainingTime, tvSectorName, tvSelectPayment, tvSelectedSector, tvVehicleLabel);
  }
}
