/*
 * Holds already-found views of the reserved-bike card so callers can use the fields directly.
 * Unlike the other bindings it has no bind method, so whoever constructs it must supply every
 * view. The constructor stores them as given, without null checks. The chronometer is a nested
 * ChronometerBinding rather than a view; its view is reached through clock or getRoot.
 */
package sharedbindings;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

/** The tickets screen card of a reserved bike (SubTabTicketActivity looks its views up); idButton is the card itself. */
public final class StepStationBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final MaterialButton stationReserve;
  public final MaterialButton buttonBuyContainer;
  public final ChronometerBinding chronometer;
  public final ConstraintLayout idButton;
  public final TextView documents;
  public final TextView stationValidity;
  public final TextView cardNumber;
  public final TextView nameCard;
  public final TextView plansTitle;

  public StepStationBinding(ConstraintLayout root, MaterialButton stationReserve, MaterialButton buttonBuyContainer, ChronometerBinding chronometer, ConstraintLayout idButton, TextView documents, TextView stationValidity, TextView cardNumber, TextView nameCard, TextView plansTitle) {
    // getRoot returns this root, which is a separate argument from idButton even though both are
    // ConstraintLayouts.
    this.rootView = root;
    this.stationReserve = stationReserve;
    this.buttonBuyContainer = buttonBuyContainer;
    this.chronometer = chronometer;
    this.idButton = idButton;
    this.documents = documents;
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
