package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import binding.VehicleView;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for layout station_card: the station card of the vehicle pager (VehiclePagerAdapter),
 * its four buttons and the station views that UiHelper.bindStationViewHolder fills ([station]).
 */
public final class StationCardBinding implements ViewBinding, VehicleView {
  private final LinearLayout rootView;

  public final StationViewHolder station;
  public final MaterialButton primaryButton;
  public final MaterialButton secondaryButton;
  public final MaterialButton stationButton;
  public final MaterialButton extraButton;

  public StationCardBinding(LinearLayout rootView, StationViewHolder station, MaterialButton primaryButton,
      MaterialButton secondaryButton, MaterialButton stationButton, MaterialButton extraButton) {
    this.rootView = rootView;
    this.station = station;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.stationButton = stationButton;
    this.extraButton = extraButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static StationCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.station_card, parent, false);
    TextView stationTitle = ViewBindings.findChildViewById(root, R.id.stationTitle);
    TextView stationNumber = ViewBindings.findChildViewById(root, R.id.stationNumber);
    TextView stationMiniTagTitle = ViewBindings.findChildViewById(root, R.id.stationMiniTagTitle);
    TextView stationCountBikeFixQuantityText = ViewBindings.findChildViewById(root, R.id.stationCountBikeFixQuantityText);
    TextView stationCountBikeQuantityText = ViewBindings.findChildViewById(root, R.id.stationCountBikeQuantityText);
    TextView stationCountSpotQuantityText = ViewBindings.findChildViewById(root, R.id.stationCountSpotQuantityText);
    TextView stationFooterTitle = ViewBindings.findChildViewById(root, R.id.stationFooterTitle);
    TextView stationTitleDistance = ViewBindings.findChildViewById(root, R.id.stationTitleDistance);
    CheckBox stationFavoriteCheckBox = ViewBindings.findChildViewById(root, R.id.stationFavoriteCheckBox);
    View stationTitleServices = ViewBindings.findChildViewById(root, R.id.stationTitleServices);
    View viewStation = ViewBindings.findChildViewById(root, R.id.viewStation);
    View viewStationMini = ViewBindings.findChildViewById(root, R.id.viewStationMini);
    TextView stationTitleStatus = ViewBindings.findChildViewById(root, R.id.stationTitleStatus);
    ImageView stationIcon = ViewBindings.findChildViewById(root, R.id.stationIcon);
    MaterialButton primaryButton = ViewBindings.findChildViewById(root, R.id.primaryButton);
    MaterialButton secondaryButton = ViewBindings.findChildViewById(root, R.id.secondaryButton);
    MaterialButton stationButton = ViewBindings.findChildViewById(root, R.id.stationButton);
    MaterialButton extraButton = ViewBindings.findChildViewById(root, R.id.extraButton);
    if (stationTitle == null || stationNumber == null || stationMiniTagTitle == null || stationCountBikeFixQuantityText == null || stationCountBikeQuantityText == null || stationCountSpotQuantityText == null || stationFooterTitle == null || stationTitleDistance == null || stationFavoriteCheckBox == null || stationTitleServices == null || viewStation == null || viewStationMini == null || stationTitleStatus == null || stationIcon == null || primaryButton == null || secondaryButton == null || stationButton == null || extraButton == null) {
      throw new NullPointerException("Missing required view in layout station_card");
    }
    StationViewHolder station = new StationViewHolder(stationTitle, stationNumber, stationMiniTagTitle, stationCountBikeFixQuantityText, stationCountBikeQuantityText, stationCountSpotQuantityText, stationFooterTitle, stationTitleDistance, stationFavoriteCheckBox, stationTitleServices, viewStation, viewStationMini, stationTitleStatus, stationIcon);
    return new StationCardBinding((LinearLayout) root, station, primaryButton, secondaryButton, stationButton, extraButton);
  }
}
