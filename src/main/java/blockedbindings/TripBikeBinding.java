/*
 * Stores a card's root layout and five text views, all passed in ready-made. It neither inflates
 * nor looks anything up, and getRoot returns the root given to the constructor.
 */
package blockedbindings;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The tickets screen card of a blocked pass (SubTabTicketActivity looks its views up). */
public final class TripBikeBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final TextView bikeId;
  public final TextView stationValidity;
  public final TextView cardNumber;
  public final TextView nameCard;
  public final TextView plansTitle;

  /**
   * Views are kept exactly as given, with no null checks, so a missing one fails only when it is
   * used.
   */
  public TripBikeBinding(ConstraintLayout root, TextView bikeId, TextView stationValidity, TextView cardNumber, TextView nameCard, TextView plansTitle) {
    this.rootView = root;
    this.bikeId = bikeId;
    this.stationValidity = stationValidity;
    this.cardNumber = cardNumber;
    this.nameCard = nameCard;
    this.plansTitle = plansTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
