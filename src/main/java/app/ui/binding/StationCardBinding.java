/*
 * Inflates the station_card layout without attaching it to a parent and gathers its station views
 * and four buttons into one holder whose fields never change. inflate looks up every required view
 * first, then either builds the binding or throws, so a StationCardBinding never holds a null
 * view. The station views come from StationViewHolder.bind, which returns null instead of
 * throwing. That null is turned into the same exception as a missing button. getRoot hands back
 * the LinearLayout that is put on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
    // With attachToRoot false, the parent only supplies layout parameters, and the returned view
    // is not yet attached to it.
    View root = inflater.inflate(R.layout.station_card, parent, false);
    StationViewHolder station = StationViewHolder.bind(root);
    MaterialButton primaryButton = ViewBindings.findChildViewById(root, R.id.primaryButton);
    MaterialButton secondaryButton = ViewBindings.findChildViewById(root, R.id.secondaryButton);
    MaterialButton stationButton = ViewBindings.findChildViewById(root, R.id.stationButton);
    MaterialButton extraButton = ViewBindings.findChildViewById(root, R.id.extraButton);
    if (station == null || primaryButton == null || secondaryButton == null || stationButton == null || extraButton == null) {
      throw new NullPointerException("Missing required view in layout station_card");
    }
    // The cast requires the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new StationCardBinding((LinearLayout) root, station, primaryButton, secondaryButton, stationButton, extraButton);
  }
}
