/*
 * Groups the fourteen station views of a full card or row so they can be filled together. bind
 * searches a root for each id and builds the holder only when all fourteen are found; otherwise it
 * returns null. The inflating bindings, StationCardBinding and StationRowBinding, turn that null
 * into their own NullPointerException. The holder keeps no root and inflates nothing, so a layout
 * may place these views at any depth under its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import binding.VehicleView;
import br.com.renvavex.plataformamobc.R;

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

  /**
   * Stores the views as given with no null check, so only a holder built by bind is known to be
   * complete.
   */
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

  /** The station views inside [root] (a station card or row), or null when one is missing. */
  public static StationViewHolder bind(View root) {
    // findChildViewById looks among the root's descendants, not at the root itself, and returns
    // null instead of throwing when the id is absent. All fourteen lookups run before any check.
    TextView stationTitle = ViewBindings.findChildViewById(root, R.id.stationTitle);
    TextView stationNumber = ViewBindings.findChildViewById(root, R.id.stationNumber);
    TextView stationMiniTagTitle = ViewBindings.findChildViewById(root, R.id.stationMiniTagTitle);
    // The declared type is checked on assignment, so an id bound to a view of another class throws
    // ClassCastException rather than yielding null.
    TextView stationCountBikeFixQuantityText = ViewBindings.findChildViewById(root, R.id.stationCountBikeFixQuantityText);
    TextView stationCountBikeQuantityText = ViewBindings.findChildViewById(root, R.id.stationCountBikeQuantityText);
    TextView stationCountSpotQuantityText = ViewBindings.findChildViewById(root, R.id.stationCountSpotQuantityText);
    TextView stationFooterTitle = ViewBindings.findChildViewById(root, R.id.stationFooterTitle);
    TextView stationTitleDistance = ViewBindings.findChildViewById(root, R.id.stationTitleDistance);
    // StationRowBinding exposes this same view as checkBox, so both names refer to one CheckBox.
    CheckBox stationFavoriteCheckBox = ViewBindings.findChildViewById(root, R.id.stationFavoriteCheckBox);
    View stationTitleServices = ViewBindings.findChildViewById(root, R.id.stationTitleServices);
    View viewStation = ViewBindings.findChildViewById(root, R.id.viewStation);
    View viewStationMini = ViewBindings.findChildViewById(root, R.id.viewStationMini);
    TextView stationTitleStatus = ViewBindings.findChildViewById(root, R.id.stationTitleStatus);
    ImageView stationIcon = ViewBindings.findChildViewById(root, R.id.stationIcon);
    // A single missing view makes the whole result null. For example, a row layout with every id
    // except stationIcon yields null, and StationRowBinding.inflate then throws.
    if (stationTitle == null || stationNumber == null || stationMiniTagTitle == null || stationCountBikeFixQuantityText == null || stationCountBikeQuantityText == null || stationCountSpotQuantityText == null || stationFooterTitle == null || stationTitleDistance == null || stationFavoriteCheckBox == null || stationTitleServices == null || viewStation == null || viewStationMini == null || stationTitleStatus == null || stationIcon == null) {
      return null;
    }
    return new StationViewHolder(stationTitle, stationNumber, stationMiniTagTitle, stationCountBikeFixQuantityText, stationCountBikeQuantityText, stationCountSpotQuantityText, stationFooterTitle, stationTitleDistance, stationFavoriteCheckBox, stationTitleServices, viewStation, viewStationMini, stationTitleStatus, stationIcon);
  }
}
