/*
 * Holds the already found views of one pass card. Nothing here inflates or searches the view tree,
 * so the caller supplies every view through the constructor. getRoot and getContainer both return
 * cardFree, so the freeBike layout can be reached only through its own field.
 */
package availablebindings;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import androidx.viewbinding.ViewBinding;

/** The tickets screen card of an available pass (SubTabTicketActivity looks its views up); the card is the root. */
public final class BuyBikeContainerBinding implements ViewBinding {
  public final MaterialButton buttonReserve;
  public final MaterialButton buttonBuy;
  public final ConstraintLayout freeBike;
  public final ConstraintLayout cardFree;
  public final SwitchMaterial switchChooseFreeBike;
  public final TextView documents;
  public final TextView responsibleName;
  public final TextView remainingPeriod;
  public final TextView plansName;

  /**
   * Every argument is stored as given, with no null check, so a missing view fails only when it is
   * used.
   */
  public BuyBikeContainerBinding(MaterialButton buttonReserve, MaterialButton buttonBuy, ConstraintLayout freeBike, ConstraintLayout cardFree, SwitchMaterial switchChooseFreeBike, TextView documents, TextView responsibleName, TextView remainingPeriod, TextView plansName) {
    this.buttonReserve = buttonReserve;
    this.buttonBuy = buttonBuy;
    this.freeBike = freeBike;
    this.cardFree = cardFree;
    this.switchChooseFreeBike = switchChooseFreeBike;
    this.documents = documents;
    this.responsibleName = responsibleName;
    this.remainingPeriod = remainingPeriod;
    this.plansName = plansName;
  }

  @Override
  public ConstraintLayout getRoot() {
    // The root is cardFree, not freeBike, so code that adds, hides or measures the root acts on
    // cardFree.
    return cardFree;
  }

  /* The ticket dialog's names: the free bike switch and the card holding the container. */
  public SwitchMaterial getSwitchMaterial() {
    // A second name for switchChooseFreeBike; both return the same switch.
    return switchChooseFreeBike;
  }

  public ConstraintLayout getContainer() {
    // Same object as getRoot.
    return cardFree;
  }
}
