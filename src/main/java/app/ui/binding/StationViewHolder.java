package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import binding.VehicleView;

/** The views of a full station card that UiHelper.bindStationViewHolder fills. */
public final class StationViewHolder implements VehicleView {
  public final TextView stationTitle;
  public final TextView stationNumber;
  public final TextView stationMiniTagTitle;
  public final TextView stationCountBikeFixQuantityText;
  public final TextView stationCountBikeQuantityText;
  public final TextView stationCountSpotQuantityText;
  public final TextView stationFooterTitle;
  public final TextView stationTitleDistance;
  public final CheckBox stationFavoriteCheckBox;
  public final View stationTitleServices;
  public final View viewStation;
  public final View viewStationMini;
  public final TextView stationTitleStatus;
  public final ImageView stationIcon;

  public StationViewHolder(TextView stationTitle, TextView stationNumber, TextView stationMiniTagTitle,
      TextView stationCountBikeFixQuantityText, TextView stationCountBikeQuantityText,
      TextView stationCountSpotQuantityText, TextView stationFooterTitle, TextView stationTitleDistance,
      CheckBox stationFavoriteCheckBox, View stationTitleServices, View viewStation, View viewStationMini,
      TextView stationTitleStatus, ImageView stationIcon) {
    this.stationTitle = stationTitle;
    this.stationNumber = stationNumber;
    this.stationMiniTagTitle = stationMiniTagTitle;
    this.stationCountBikeFixQuantityText = stationCountBikeFixQuantityText;
    this.stationCountBikeQuantityText = stationCountBikeQuantityText;
    this.stationCountSpotQuantityText = stationCountSpotQuantityText;
    this.stationFooterTitle = stationFooterTitle;
    this.stationTitleDistance = stationTitleDistance;
    this.stationFavoriteCheckBox = stationFavoriteCheckBox;
    this.stationTitleServices = stationTitleServices;
    this.viewStation = viewStation;
    this.viewStationMini = viewStationMini;
    this.stationTitleStatus = stationTitleStatus;
    this.stationIcon = stationIcon;
  }
}
