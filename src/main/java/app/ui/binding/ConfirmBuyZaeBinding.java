package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.LoadingBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** View binding for layout confirm_buy_zae (ConfirmBuyZaeActivity). */
public final class ConfirmBuyZaeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btBuyZae;
  public final ConstraintLayout clAlarm;
  public final ConstraintLayout clCardPrice;
  public final ConstraintLayout clOptionPay;
  public final ConstraintLayout clOptionRate;
  public final ConstraintLayout clVehicle;
  public final ImageButton ibBack;
  public final ImageButton ibChangeRate;
  public final ImageView ivAlarmInfo;
  public final ImageView ivOptionPay;
  public final ImageView ivVehicleType;
  public final ImageView ivWalletInfo;
  public final LoadingBinding loadingView;
  public final SwitchMaterial parkingSwitch;
  public final ProgressBar progressBar;
  public final TextView tvAlarm;
  public final TextView tvCardPrice;
  public final TextView tvOriginalPrice;
  public final TextView tvPaymentDescription;
  public final TextView tvPaymentTitle;
  public final TextView tvPlate;
  public final TextView tvRateDescription;
  public final TextView tvRatePrice;
  public final TextView tvRateTitle;
  public final TextView tvTitle;
  /** The countdown label the screen's timer writes. */
  public final TextView timerText;

  public ConfirmBuyZaeBinding(ConstraintLayout rootView, MaterialButton btBuyZae, ConstraintLayout clAlarm, ConstraintLayout clCardPrice, ConstraintLayout clOptionPay, ConstraintLayout clOptionRate, ConstraintLayout clVehicle, ImageButton ibBack, ImageButton ibChangeRate, ImageView ivAlarmInfo, ImageView ivOptionPay, ImageView ivVehicleType, ImageView ivWalletInfo, LoadingBinding loadingView, SwitchMaterial parkingSwitch, ProgressBar progressBar, TextView tvAlarm, TextView tvCardPrice, TextView tvOriginalPrice, TextView tvPaymentDescription, TextView tvPaymentTitle, TextView tvPlate, TextView tvRateDescription, TextView tvRatePrice, TextView tvRateTitle, TextView tvTitle) {
    this.rootView = rootView;
    this.timerText = ViewBindings.findChildViewById(rootView, R.id.timerText);
    this.btBuyZae = btBuyZae;
    this.clAlarm = clAlarm;
    this.clCardPrice = clCardPrice;
    this.clOptionPay = clOptionPay;
    this.clOptionRate = clOptionRate;
    this.clVehicle = clVehicle;
    this.ibBack = ibBack;
    this.ibChangeRate = ibChangeRate;
    this.ivAlarmInfo = ivAlarmInfo;
    this.ivOptionPay = ivOptionPay;
    this.ivVehicleType = ivVehicleType;
    this.ivWalletInfo = ivWalletInfo;
    this.loadingView = loadingView;
    this.parkingSwitch = parkingSwitch;
    this.progressBar = progressBar;
    this.tvAlarm = tvAlarm;
    this.tvCardPrice = tvCardPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPaymentDescription = tvPaymentDescription;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvPlate = tvPlate;
    this.tvRateDescription = tvRateDescription;
    this.tvRatePrice = tvRatePrice;
    this.tvRateTitle = tvRateTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConfirmBuyZaeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConfirmBuyZaeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_buy_zae, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConfirmBuyZaeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btBuyZae;
      MaterialButton btBuyZae = ViewBindings.findChildViewById(rootView, id);
      if (btBuyZae == null) {
        break missingId;
      }

      id = R.id.clAlarm;
      ConstraintLayout clAlarm = ViewBindings.findChildViewById(rootView, id);
      if (clAlarm == null) {
        break missingId;
      }

      id = R.id.clCardPrice;
      ConstraintLayout clCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (clCardPrice == null) {
        break missingId;
      }

      id = R.id.clOptionPay;
      ConstraintLayout clOptionPay = ViewBindings.findChildViewById(rootView, id);
      if (clOptionPay == null) {
        break missingId;
      }

      id = R.id.clOptionRate;
      ConstraintLayout clOptionRate = ViewBindings.findChildViewById(rootView, id);
      if (clOptionRate == null) {
        break missingId;
      }

      id = R.id.clVehicle;
      ConstraintLayout clVehicle = ViewBindings.findChildViewById(rootView, id);
      if (clVehicle == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ibChangeRate;
      ImageButton ibChangeRate = ViewBindings.findChildViewById(rootView, id);
      if (ibChangeRate == null) {
        break missingId;
      }

      id = R.id.ivAlarmInfo;
      ImageView ivAlarmInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmInfo == null) {
        break missingId;
      }

      id = R.id.ivOptionPay;
      ImageView ivOptionPay = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionPay == null) {
        break missingId;
      }

      id = R.id.ivVehicleType;
      ImageView ivVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleType == null) {
        break missingId;
      }

      id = R.id.ivWalletInfo;
      ImageView ivWalletInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletInfo == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingViewView = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewView == null) {
        break missingId;
      }
      LoadingBinding loadingView = LoadingBinding.bind(loadingViewView);

      id = R.id.parkingSwitch;
      SwitchMaterial parkingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (parkingSwitch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAlarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tvCardPrice;
      TextView tvCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCardPrice == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPaymentDescription;
      TextView tvPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDescription == null) {
        break missingId;
      }

      id = R.id.tvPaymentTitle;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tvPlate;
      TextView tvPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlate == null) {
        break missingId;
      }

      id = R.id.tvRateDescription;
      TextView tvRateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRateDescription == null) {
        break missingId;
      }

      id = R.id.tvRatePrice;
      TextView tvRatePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePrice == null) {
        break missingId;
      }

      id = R.id.tvRateTitle;
      TextView tvRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ConfirmBuyZaeBinding((ConstraintLayout) rootView, btBuyZae, clAlarm, clCardPrice, clOptionPay, clOptionRate, clVehicle, ibBack, ibChangeRate, ivAlarmInfo, ivOptionPay, ivVehicleType, ivWalletInfo, loadingView, parkingSwitch, progressBar, tvAlarm, tvCardPrice, tvOriginalPrice, tvPaymentDescription, tvPaymentTitle, tvPlate, tvRateDescription, tvRatePrice, tvRateTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
