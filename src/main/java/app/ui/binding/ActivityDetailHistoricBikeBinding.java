/*
 * Holds direct references to the views of the bike-trip detail layout, so callers don't have to
 * look them up again. An instance comes from inflate, which builds the layout and passes its root
 * to bind, or from bind on a root that already exists. In both cases the private constructor looks
 * up each view once by id. Lookups go through findViewById with no checks, so a view missing from
 * the layout leaves its field null rather than failing when the binding is created.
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

/** View binding for layout activity_detail_historic_bike (DetailHistoricBikeActivity: one bike trip): only the views the screen uses. */
public final class ActivityDetailHistoricBikeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView containerView;
  public final RatingBar iconView;
  public final TextView durationView;
  public final TextView subtitleView;
  public final TextView titleView;
  public final TextView statusView;
  public final TextView badgeView;
  public final TextView timeView;
  public final ImageView mapImageView;
  public final View rootButton;
  public final Progress innerBinding;

  /** The innerBinding part of the layout. */
  public static final class Progress {
    public final View progressContainer;

    Progress(View rootView) {
      this.progressContainer = rootView.findViewById(R.id.detail_trip_progress);
    }
  }

  /**
   * Each field gets its view from the id on its own line, not from the field's name. For example,
   * containerView holds the ImageView with id detail_trip_icon, and iconView holds the RatingBar
   * with id detail_trip_rating.
   */
  private ActivityDetailHistoricBikeBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.containerView = rootView.findViewById(R.id.detail_trip_icon);
    this.iconView = rootView.findViewById(R.id.detail_trip_rating);
    this.durationView = rootView.findViewById(R.id.detail_trip_origin);
    this.subtitleView = rootView.findViewById(R.id.detail_trip_destination);
    this.titleView = rootView.findViewById(R.id.detail_trip_date);
    this.statusView = rootView.findViewById(R.id.detail_trip_time);
    this.badgeView = rootView.findViewById(R.id.detail_trip_price);
    this.timeView = rootView.findViewById(R.id.detail_trip_bike);
    this.mapImageView = rootView.findViewById(R.id.detail_trip_map);
    this.rootButton = rootView.findViewById(R.id.detail_trip_help);
    // Progress searches the whole root, not a sub-view, for detail_trip_progress, so that view can
    // sit anywhere in the layout.
    this.innerBinding = new Progress(rootView);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDetailHistoricBikeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and then added by hand, so the value returned
   * is always the layout's own root, never the parent. Passing true for attachToParent with a null
   * parent fails at addView.
   */
  public static ActivityDetailHistoricBikeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_historic_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDetailHistoricBikeBinding bind(View rootView) {
    // The cast throws ClassCastException if the given view is not a ConstraintLayout, so bind only
    // accepts the root of this layout.
    return new ActivityDetailHistoricBikeBinding((ConstraintLayout) rootView);
  }
}
