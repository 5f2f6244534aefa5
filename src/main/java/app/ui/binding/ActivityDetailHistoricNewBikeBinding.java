/*
 * Holds direct references to the views of the newer bike-trip detail layout. The private
 * constructor gets the views in one pass over the root, whether the root came from inflate or was
 * handed to bind. The lookups use findViewById and nothing checks the result, so any id missing
 * from the layout shows up later as a null field, not as an error when binding. The progress view
 * is reached through the nested Loading holder rather than a field of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout activity_detail_historic_new_bike (DetailHistoricNewBikeActivity: one bike trip): only the views the screen uses. */
public final class ActivityDetailHistoricNewBikeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RatingBar ratingBar;
  public final TextView innerBinding;
  public final TextView footer;
  public final TextView value;
  public final TextView list;
  public final TextView progress;
  public final View container;
  public final TextView panelBottom;
  public final TextView subtitle;
  public final TextView label;
  public final TextView panelTop;
  public final TextView title;
  public final ImageView icon;
  public final View panelMiddle;
  public final Loading button;

  /** The button part of the layout. */
  public static final class Loading {
    public final View secondary;

    Loading(View rootView) {
      this.secondary = rootView.findViewById(R.id.new_trip_progress);
    }
  }

  /**
   * Fields are matched to ids by the statements below, not by their names. For example,
   * innerBinding is the TextView new_trip_origin, list is new_trip_start_date and value is
   * new_trip_end_date.
   */
  private ActivityDetailHistoricNewBikeBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ratingBar = rootView.findViewById(R.id.new_trip_rating);
    this.innerBinding = rootView.findViewById(R.id.new_trip_origin);
    this.footer = rootView.findViewById(R.id.new_trip_destination);
    this.value = rootView.findViewById(R.id.new_trip_end_date);
    this.list = rootView.findViewById(R.id.new_trip_start_date);
    this.progress = rootView.findViewById(R.id.new_trip_time);
    // container is typed as a plain View because it is the whole distance row; the distance text
    // inside it is panelBottom.
    this.container = rootView.findViewById(R.id.new_trip_distance_row);
    this.panelBottom = rootView.findViewById(R.id.new_trip_distance);
    this.subtitle = rootView.findViewById(R.id.new_trip_co2);
    this.label = rootView.findViewById(R.id.new_trip_id);
    this.panelTop = rootView.findViewById(R.id.new_trip_price);
    this.title = rootView.findViewById(R.id.new_trip_bike);
    this.icon = rootView.findViewById(R.id.new_trip_map);
    this.panelMiddle = rootView.findViewById(R.id.new_trip_help);
    // Loading looks up new_trip_progress from the same root, so callers reach that view as
    // button.secondary.
    this.button = new Loading(rootView);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDetailHistoricNewBikeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate always asks for attachToRoot false and attaches by hand, so bind gets the layout root.
   * attachToParent true needs a non-null parent.
   */
  public static ActivityDetailHistoricNewBikeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_historic_new_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDetailHistoricNewBikeBinding bind(View rootView) {
    // Throws ClassCastException if the view passed in is not a ConstraintLayout.
    return new ActivityDetailHistoricNewBikeBinding((ConstraintLayout) rootView);
  }
}
