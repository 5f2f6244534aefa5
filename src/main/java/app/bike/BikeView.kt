/*
 * Builds the card view for one list entry, either a pass (Ticket) or a vehicle, and wires its
 * taps. createView inflates a detached layout, fills it from the item and the stored screen texts,
 * and hands taps to the ButtonCallback or to the ticket and vehicle action listeners, which
 * receive this BikeView. Vehicle cards read and write two shared maps in RequestCodes, both keyed
 * by license plate. animationStates remembers which face of a card is showing across rebuilds.
 * vehicleTimers keeps a running countdown so that a rebuilt card resumes it instead of starting
 * over.
 */
package app.bike

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.buttons.ActionCodes
import app.buttons.Button
import app.base.ButtonCallback
import app.config.AnimationState
import app.config.RequestCodes
import app.config.VehicleTimer
import app.config.VehicleTimerHelper
import app.databinding.BikeLimiteViewBinding
import app.databinding.BikeSubscriptionPausedBinding
import app.databinding.TicketViewBinding
import app.map.BikeMapFragment
import app.prefs.PreferenceStore
import app.ui.binding.NestedBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 * Holds what one card needs. item is checked for Ticket; anything else is cast to Vehicle, so any
 * other type throws ClassCastException in createView.
 */
data class BikeView(
    val inflater: LayoutInflater,
    val item: Any,
    val viewGroup: ViewGroup,
    val buttonCallback: ButtonCallback,
    val mapsFragment: BikeMapFragment,
    val appPreferenceHelper: PreferenceStore
) {

    /**
     * Loaded once per BikeView and reused by every flip button on the card, in both directions.
     */
    val animation: Animation = AnimationUtils.loadAnimation(
        inflater.context, R.anim.anim_show_more
    )
    /**
     * Read once at construction; when it is null, or has no matching entry, the ticket cards keep
     * the texts from their layout.
     */
    private val screenLanguages = appPreferenceHelper.screenLanguages

    /**
     * Each call inflates a new layout with attachToRoot false and returns its root, so the caller
     * must add it to a parent. Ticket cards are chosen by ticketType first. Vehicle cards are
     * chosen by journey status.
     */
    fun createView(): ViewGroup {
        val context = inflater.context

        when (item) {
            is Ticket -> {

                // Inflated before the type check. The paused branch builds its own layout and
                // drops this one. A ticket with tripActive true that matches neither type returns
                // this layout unchanged.
                val binding = TicketViewBinding.inflate(LayoutInflater.from(context), viewGroup, false)

                // Exact, case-sensitive string match; any other value falls through to the
                // tripActive check.
                if (item.ticketType == "default") {
                    val languageToSet: ScreenLanguages? =
                        screenLanguages?.find { it.name == "BIKE_CARD_ASSINATURA" }
                    if (languageToSet != null) {
                        binding.subscriptionTitle.text = languageToSet.title
                        binding.description.text = languageToSet.description
                    }
                    // The pass card's tap releases a bike with it (TicketActionListener: UNLOCK, the
                    // map's QR screen with the pass).
                    binding.subscriptionTitle.setOnClickListener(TicketActionListener(this, item, 1))

                } else if (item.ticketType == "avulso") {
                    val languageToSet: ScreenLanguages? =
                        screenLanguages?.find { it.name == "BIKE_CARD_AVULSO" }
                    if (languageToSet != null) {
                        binding.subscriptionTitle.text = languageToSet.title
                        binding.description.text = languageToSet.description
                    }
                    binding.subscriptionTitle.setOnClickListener {

                    }
                    binding.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bike))

                } else if (item.tripActive != true) {
                    val pausedBinding =
                        BikeSubscriptionPausedBinding.inflate(LayoutInflater.from(context), viewGroup, false)
                    // Sends the ticket's action, a Button carrying its title, and the ticket id as
                    // text, tagged REMOVE_SUBSCRIPTION_BIKE, so the callback can tell this removal
                    // apart from other buttons.
                    pausedBinding.remove.setOnClickListener {
                        item.let {
                            val button = Button(title = it.title)
                            buttonCallback.onButtonClick(
                                it.action,
                                button,
                                it.ticketId.toString(),
                                ActionCodes.REMOVE_SUBSCRIPTION_BIKE
                            )
                        }
                    }
                    pausedBinding.subscriptionPausedTime.text = item.reactivate
                    pausedBinding.subscriptionTitle.text = item.title
                    return pausedBinding.root
                }
                return binding.root
            }

            else -> {
                val vehicle = item as Vehicle
                val id = vehicle.licensePlate
                // Present only if a flip button was pressed on an earlier card for this plate;
                // absent means the front face is shown.
                val animationState = RequestCodes.animationStates[id]

                // A card button runs its action for the vehicle (VehicleActionListener: 0 unlock
                // outside the area, 1 and 3 finish the trip, 2 unlock by Bluetooth).
                fun showVehicleAction(code: Int) = VehicleActionListener(this@BikeView, vehicle, code).onClick(null)

                // Journey status 3 shows the card with the running timer
                if (vehicle.usage?.jorneyStatus != 3) {
                    val binding = BikeLimiteViewBinding.inflate(
                        LayoutInflater.from(context),
                        viewGroup,
                        false
                    )
                    val front = binding.layoutLimiteActiveBikeFront
                    val back = binding.layoutLimiteActiveBikeBack

                    // Restores the saved face, so a list rebuild does not reset a card the user
                    // has turned over.
                    if (animationState?.flipped == true) {
                        front.root.visibility = View.GONE
                        back.root.visibility = View.VISIBLE
                    } else {
                        front.root.visibility = View.VISIBLE
                        back.root.visibility = View.GONE
                    }

                    front.flipButton.setOnClickListener {
                        front.root.visibility = View.GONE
                        back.root.visibility = View.VISIBLE
                        back.root.startAnimation(animation)
                        // Saves the flip under the plate, which the check above reads on the next
                        // createView.
                        RequestCodes.animationStates[id ?: ""] = AnimationState(true, 0)
                    }
                    front.details.setOnClickListener {
                        showVehicleAction(3)
                    }
                    front.remove.setOnClickListener {
                        showVehicleAction(0)
                    }
                    back.flipButton.setOnClickListener {
                        back.root.visibility = View.GONE
                        front.root.visibility = View.VISIBLE
                        front.root.startAnimation(animation)
                        RequestCodes.animationStates[id ?: ""] = AnimationState(false, 0)
                    }
                    return binding.root

                } else {

                    // Same front/back structure as the other card, but this layout also shows the
                    // trip countdown.
                    val binding = NestedBinding.inflate(
                        LayoutInflater.from(context),
                        viewGroup,
                        false
                    )
                    val back = binding.cardBack
                    val front = binding.cardFront

                    val vehicleTimers = RequestCodes.vehicleTimers
                    val savedTimer = vehicleTimers[id]
                    // This branch requires usage.timer to be set; a null usage or timer throws
                    // NullPointerException here. The timer is multiplied by 1000 for the countdown
                    // value, e.g. 5 gives 5000.
                    val estimatedMinutes = vehicle.usage?.timer!!


                    // A stored timer that is still running is reused, so the countdown continues;
                    // a missing or stopped one is replaced by a fresh timer for this plate.
                    if (savedTimer == null || !savedTimer.running) {
                        val vehicleTimer = VehicleTimer(
                            estimatedMinutes,
                            estimatedMinutes * 1000,
                            id ?: ""
                        )

                        vehicleTimers[id ?: ""] = vehicleTimer
                        val timerObj = vehicleTimers[id]
                        // The view is bound only when the stored timer has a binding helper;
                        // otherwise the card is shown without one.
                        val helper = timerObj?.binding
                        helper?.let { VehicleTimerHelper.bindTimerView(it, binding, vehicleTimer) }

                    } else {
                        // Resume existing timer and set correct time
                        savedTimer.let {
                            // The running count is kept on a rebuild; a later value from the
                            // vehicle's timer (a refreshed answer) replaces it.
                            it.remaining = maxOf(it.remaining, estimatedMinutes * 1000)
                            // Example: remaining 7000 with a timer of 5 stays 7000, while
                            // remaining 3200 with a timer of 5 becomes 5000. It is then rebound to
                            // this new layout.
                            it.binding?.let { helper -> VehicleTimerHelper.bindTimerView(helper, binding, it) }
                        }
                    }

                    if (animationState?.flipped == true) {
                        front.root.visibility = View.GONE
                        back.root.visibility = View.VISIBLE
                    } else {
                        front.root.visibility = View.VISIBLE
                        back.root.visibility = View.GONE
                    }

                    // The front flip button is hidden. A card restored to its back face can return
                    // to the front, but cannot be turned over again from the front.
                    front.flipButton.visibility = View.GONE
                    front.flipButton.setOnClickListener {
                        front.root.visibility = View.GONE
                        back.root.visibility = View.VISIBLE
                        back.root.startAnimation(animation)
                        RequestCodes.animationStates[id ?: ""] = AnimationState(true, 0)
                    }
                    back.flipButton.setOnClickListener {
                        back.root.visibility = View.GONE
                        front.root.visibility = View.VISIBLE
                        front.root.startAnimation(animation)
                        RequestCodes.animationStates[id ?: ""] = AnimationState(false, 0)
                    }
                    // Only this timer layout sets the plate text; the other vehicle card leaves it
                    // as inflated.
                    front.licensePlate.text = vehicle.licensePlate
                    front.details.setOnClickListener {
                        showVehicleAction(1)
                    }
                    front.remove.setOnClickListener {
                        showVehicleAction(2)
                    }
                    // Codes 1 and 2 here differ from the 3 and 0 used by the other card, so the
                    // same two buttons do different actions depending on journey status.
                    return binding.root

                }
            }
        }

    }
}
