/*
 * Plain mutable state that the pager adapter fills field by field before binding. The read-only
 * getters are second names for the lateinit fields. Reading any lateinit field or getter before it
 * is assigned throws UninitializedPropertyAccessException, and this includes callback despite its
 * nullable type.
 */
package app.bike

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import app.base.ButtonCallback
import app.map.BikeMapFragment
import app.prefs.PreferenceStore
import app.ui.binding.ListItemBinding
import app.config.RequestCodes
import app.databinding.ActivateCarBinding
import android.view.View
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 * One vehicle card of the map's pager (VehiclePagerAdapter fills it): what the card's listeners
 * read (the vehicle, the screen they report to, the flip animations, the route toggle).
 */
class VehicleCardHolder {
    lateinit var inflater: LayoutInflater
    lateinit var item: Vehicle
    lateinit var container: ViewGroup
    lateinit var buttonCallback: ButtonCallback
    lateinit var mapsFragment: BikeMapFragment
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var context: Context
    lateinit var openAnimation: Animation
    lateinit var closeAnimation: Animation
    /**
     * Starts false, and this class never sets it afterwards.
     */
    var expanded = false

    /** The route toggle of the card's link: true asks for the route next, false removes it. */
    var toggled = true

    // The same under the names the card listeners use.
    val vehicle: Vehicle
        get() = item
    val callback: ButtonCallback?
        get() = buttonCallback
    val mapFragment: BikeMapFragment
        get() = mapsFragment
    val showAnimation: Animation
        get() = openAnimation
    val hideAnimation: Animation
        get() = closeAnimation

    /** Shows the vehicle's running usage time on the card and keeps it ticking. */
    fun bindPlate(binding: ListItemBinding, plate: String?) =
        CarView(inflater, item, container, buttonCallback, mapsFragment, appPreferenceHelper).also {
            it.frontAnimation = openAnimation
            it.backAnimation = closeAnimation
        }.updateVehicleChronometer(binding, plate)

    /** Shows the face the card was last flipped to (FlipViewListener keeps it per plate); the front when none. */
    fun bind(binding: ActivateCarBinding) {
        // A null plate looks up the key "". Example: states holding flipped true under "ABC" show
        // the back and hide the front, and no entry shows the front.
        val flipped = RequestCodes.states[item.licensePlate.orEmpty()]?.flipped == true
        binding.layoutActiveCarBack.root.visibility = if (flipped) View.VISIBLE else View.GONE
        binding.layoutActiveCarFront.root.visibility = if (flipped) View.GONE else View.VISIBLE
    }
}
