/*
 * Groups the tickets screen's top views with the bindings of the cards it includes: the buy card,
 * the trip card, the step station, the available bike, the social action and the progress view.
 * Every view and binding arrives through the constructor, and this class only stores them.
 * getOptionsLayout and getInfoLayout both return the one buy card binding, so a change made
 * through either name affects the same card.
 */
package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import availablebindings.BuyBikeContainerBinding;
import blockedbindings.TripBikeBinding;
import com.google.android.material.button.MaterialButton;
import sharedbindings.SocialActionBinding;
import sharedbindings.StepStationBinding;
import tripbindings.AvailableBikeBinding;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_sub_tab_ticket (SubTabTicketActivity looks its views up). */
public final class ActivitySubTabTicketBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final MaterialButton buttonContainer;
  public final ConstraintLayout bikeStatus;
  public final BuyBikeContainerBinding buyBikeContainer;
  public final TripBikeBinding tripBike;
  public final StepStationBinding stepStation;
  public final AvailableBikeBinding availableBike;
  public final SocialActionBinding viewSocialAction;
  public final ProgressViewBinding progressView;
  public final RecyclerView recyclerView;
  public final NestedScrollView scrollView;

  /**
   * Arguments are stored as given, in field order, with no null checks. The first parameter
   * becomes the private root that getRoot returns.
   */
  public ActivitySubTabTicketBinding(ConstraintLayout root, MaterialButton buttonContainer, ConstraintLayout bikeStatus, BuyBikeContainerBinding buyBikeContainer, TripBikeBinding tripBike, StepStationBinding stepStation, AvailableBikeBinding availableBike, SocialActionBinding viewSocialAction, ProgressViewBinding progressView, RecyclerView recyclerView, NestedScrollView scrollView) {
    this.rootView = root;
    this.buttonContainer = buttonContainer;
    this.bikeStatus = bikeStatus;
    this.buyBikeContainer = buyBikeContainer;
    this.tripBike = tripBike;
    this.stepStation = stepStation;
    this.availableBike = availableBike;
    this.viewSocialAction = viewSocialAction;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /* The ticket dialog's names for the buy container: the free bike switch and the buy card. */
  public BuyBikeContainerBinding getOptionsLayout() {
    // Both this and getInfoLayout return the same buyBikeContainer object.
    return buyBikeContainer;
  }

  public BuyBikeContainerBinding getInfoLayout() {
    return buyBikeContainer;
  }
}
