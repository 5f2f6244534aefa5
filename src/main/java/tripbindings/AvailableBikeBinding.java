/*
 * Holds the views of the trip card. It has no inflate or bind, so whoever constructs it supplies
 * every view, and getRoot returns the root it was given.
 */
package tripbindings;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import sharedbindings.ChronometerBinding;
import androidx.viewbinding.ViewBinding;

/** The tickets screen card of a trip in progress (SubTabTicketActivity looks its views up). */
public final class AvailableBikeBinding implements ViewBinding {
  public final MaterialButton buttonBuy;
  public final MaterialButton buttonStationReserve;
  /**
   * A nested binding, the kind ChronometerHelper.start takes to run the trip clock.
   */
  public final ChronometerBinding chronometer;
  private final ConstraintLayout rootView;
  public final TextView documents;
  public final TextView tripCode;
  public final TextView plansTitle;

  /**
   * Arguments come in this order, with the root fourth rather than in field order; swapping two
   * TextViews still compiles.
   */
  public AvailableBikeBinding(MaterialButton buttonBuy, MaterialButton buttonStationReserve, ChronometerBinding chronometer, ConstraintLayout root, TextView documents, TextView tripCode, TextView plansTitle) {
    this.buttonBuy = buttonBuy;
    this.buttonStationReserve = buttonStationReserve;
    this.chronometer = chronometer;
    this.rootView = root;
    this.documents = documents;
    this.tripCode = tripCode;
    this.plansTitle = plansTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
