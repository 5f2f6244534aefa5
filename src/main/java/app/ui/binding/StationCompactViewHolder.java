/*
 * Holds the views of one compact station tile. The tile's own views are passed in by the caller,
 * and the shared station views are found here by id. The constructor stores the twenty passed
 * views, then searches the root for the reserve button and the station fields, so the root must
 * already be inflated from the tile layout. Unlike StationViewHolder.bind, these lookups are not
 * checked: an id the layout lacks leaves its field null. Users of the fields from reserveButton on
 * must therefore allow for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import binding.VehicleView;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * View binding for layout station_compact_tile (StationEletricaView): the tile's views in the
 * order the tile passes them, then the reserve button and the station views that
 * UiHelper.bindStationViewHolder fills, looked up from the root.
 */
public final class StationCompactViewHolder implements ViewBinding, VehicleView {
  private final ConstraintLayout rootView;

  public final MaterialCheckBox check;
  public final MaterialButton detailsButton;
  public final MaterialButton listButton;
  public final ConstraintLayout withdrawButton;
  public final ConstraintLayout tileItemFavoriteHeader;
  public final ConstraintLayout tileItemFavoriteProceedButton;
  public final TextView tileItemAvailableClassicLabel;
  public final TextView tileItemAvailableClassicSubtextLabel;
  public final TextView tileItemAvailableClassicText;
  public final TextView tileItemAvailableLabel;
  public final TextView tileItemAvailableSubtextLabel;
  public final TextView tileItemBusyLabel;
  public final TextView tileItemEleticalAvailableLabel;
  public final TextView tileItemEletricalAvailableSubtextLabel;
  public final TextView tileItemEletricalAvailableText;
  public final TextView tileItemEletricalText;
  public final TextView tileItemHeaderTitle;
  public final TextView underLine;
  public final View viewElement13;
  public final View viewElement13s;

  /**
   * Fields from here on are found in the constructor rather than passed in. They share several ids
   * with StationViewHolder, such as stationTitle, stationNumber and stationFavoriteCheckBox. This
   * tile has no stationIcon or stationTitleServices, and it keeps its counts under other ids.
   */
  public final View reserveButton;
  public final TextView stationTitle;
  public final TextView stationNumber;
  public final TextView stationMiniTagTitle;
  public final TextView stationCountMaintenanceQuantityTextView;
  public final TextView stationCountSpotQuantityTextView;
  public final TextView stationFooterTitle;
  public final TextView stationTitleDistance;
  public final TextView stationTitleElectricBikeCountView;
  public final View stationTitleElectricBikeCountContainer;
  public final TextView stationTitleMechanicBikeCountView;
  public final CheckBox stationFavoriteCheckBox;
  public final View stationChildrenIcon;
  public final View viewStation;
  public final View viewStationMini;
  public final TextView stationTitleStatus;

  /**
   * Argument order must match the call site exactly. Many neighbouring parameters share a type, so
   * swapping two still compiles but binds the wrong view. For example, passing
   * tileItemAvailableLabel and tileItemAvailableSubtextLabel in reverse would send each label's
   * text into the other.
   */
  public StationCompactViewHolder(ConstraintLayout rootView, MaterialCheckBox check, MaterialButton detailsButton,
      MaterialButton listButton, ConstraintLayout withdrawButton, ConstraintLayout tileItemFavoriteHeader,
      ConstraintLayout tileItemFavoriteProceedButton, TextView tileItemAvailableClassicLabel,
      TextView tileItemAvailableClassicSubtextLabel, TextView tileItemAvailableClassicText,
      TextView tileItemAvailableLabel, TextView tileItemAvailableSubtextLabel, TextView tileItemBusyLabel,
      TextView tileItemEleticalAvailableLabel, TextView tileItemEletricalAvailableSubtextLabel,
      TextView tileItemEletricalAvailableText, TextView tileItemEletricalText, TextView tileItemHeaderTitle,
      TextView underLine, View viewElement13, View viewElement13s) {
    this.rootView = rootView;
    this.check = check;
    this.detailsButton = detailsButton;
    this.listButton = listButton;
    this.withdrawButton = withdrawButton;
    this.tileItemFavoriteHeader = tileItemFavoriteHeader;
    this.tileItemFavoriteProceedButton = tileItemFavoriteProceedButton;
    this.tileItemAvailableClassicLabel = tileItemAvailableClassicLabel;
    this.tileItemAvailableClassicSubtextLabel = tileItemAvailableClassicSubtextLabel;
    this.tileItemAvailableClassicText = tileItemAvailableClassicText;
    this.tileItemAvailableLabel = tileItemAvailableLabel;
    this.tileItemAvailableSubtextLabel = tileItemAvailableSubtextLabel;
    this.tileItemBusyLabel = tileItemBusyLabel;
    this.tileItemEleticalAvailableLabel = tileItemEleticalAvailableLabel;
    this.tileItemEletricalAvailableSubtextLabel = tileItemEletricalAvailableSubtextLabel;
    this.tileItemEletricalAvailableText = tileItemEletricalAvailableText;
    this.tileItemEletricalText = tileItemEletricalText;
    this.tileItemHeaderTitle = tileItemHeaderTitle;
    this.underLine = underLine;
    this.viewElement13 = viewElement13;
    this.viewElement13s = viewElement13s;

    // findViewById returns the first descendant with the id, or null when there is none, and never
    // throws for absence. A missing id therefore leaves its field null here, where
    // StationCardBinding.inflate would fail.
    this.reserveButton = rootView.findViewById(R.id.reserveButton);
    // The cast to the field's type is checked on assignment. If a found view is of another class,
    // for instance an ImageView with id stationTitle, a ClassCastException is thrown here; only
    // absence is tolerated.
    this.stationTitle = rootView.findViewById(R.id.stationTitle);
    this.stationNumber = rootView.findViewById(R.id.stationNumber);
    this.stationMiniTagTitle = rootView.findViewById(R.id.stationMiniTagTitle);
    this.stationCountMaintenanceQuantityTextView = rootView.findViewById(R.id.stationCountMaintenanceQuantityTextView);
    this.stationCountSpotQuantityTextView = rootView.findViewById(R.id.stationCountSpotQuantityTextView);
    this.stationFooterTitle = rootView.findViewById(R.id.stationFooterTitle);
    this.stationTitleDistance = rootView.findViewById(R.id.stationTitleDistance);
    this.stationTitleElectricBikeCountView = rootView.findViewById(R.id.stationTitleElectricBikeCountView);
    this.stationTitleElectricBikeCountContainer = rootView.findViewById(R.id.stationTitleElectricBikeCountContainer);
    this.stationTitleMechanicBikeCountView = rootView.findViewById(R.id.stationTitleMechanicBikeCountView);
    this.stationFavoriteCheckBox = rootView.findViewById(R.id.stationFavoriteCheckBox);
    this.stationChildrenIcon = rootView.findViewById(R.id.stationChildrenIcon);
    this.viewStation = rootView.findViewById(R.id.viewStation);
    this.viewStationMini = rootView.findViewById(R.id.viewStationMini);
    this.stationTitleStatus = rootView.findViewById(R.id.stationTitleStatus);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
