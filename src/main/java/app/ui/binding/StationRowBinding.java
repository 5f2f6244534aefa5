/*
 * Inflates a station list row and exposes its station views, plus aliases that the list adapter
 * uses. inflate requires the station views (through StationViewHolder.bind) and the footer, and
 * throws otherwise. The constructor then derives header, checkBox, titleText and noteText from the
 * root and the station holder. These aliases are the same view objects, not separate views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import binding.VehicleView;
import br.com.renvavex.plataformamobc.R;

/**
 * View binding for layout station_row: a station list row (CytaDorAdapter). The row itself is the
 * [header] the row click goes to; [station] holds the station views that
 * UiHelper.bindStationViewHolder fills, its favourite box being the row's [checkBox] and its name
 * and address the [titleText] and [noteText] the adapter shows; [footer] is the row's lower part.
 */
public final class StationRowBinding implements ViewBinding, VehicleView {
  private final LinearLayout rootView;

  public final StationViewHolder station;
  public final LinearLayout header;
  public final CheckBox checkBox;
  public final View footer;
  public final TextView titleText;
  public final TextView noteText;

  public StationRowBinding(LinearLayout rootView, StationViewHolder station, View footer) {
    this.rootView = rootView;
    this.station = station;
    // header is the root itself, so a click listener set on header covers the whole row and
    // replaces any listener set on getRoot().
    this.header = rootView;
    // The constructor dereferences station here, so passing null throws at once; inflate checks
    // for null before calling it.
    this.checkBox = station.stationFavoriteCheckBox;
    this.footer = footer;
    this.titleText = station.stationTitle;
    this.noteText = station.stationFooterTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static StationRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.station_row, parent, false);
    StationViewHolder station = StationViewHolder.bind(root);
    View footer = ViewBindings.findChildViewById(root, R.id.footer);
    if (station == null || footer == null) {
      throw new NullPointerException("Missing required view in layout station_row");
    }
    return new StationRowBinding((LinearLayout) root, station, footer);
  }
}
