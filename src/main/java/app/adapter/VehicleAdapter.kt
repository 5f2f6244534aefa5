/*
 * Shows vehicle types as selectable cards; selectVehicle leaves exactly one item's active flag
 * true. onBindViewHolder picks an icon pair by type code and a primary or muted color by the
 * active flag, then attaches an ItemClickListener of kind 0 that calls selectVehicle and passes
 * the type to the dialog listener. onCreateViewHolder inflates the row, checks each required child
 * view in turn and builds the binding, throwing with the name of the first missing one. The
 * vehicles list is changed in place, so the caller's list sees the new active flags.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ActivityPaymentHistoryBinding
import androidx.core.content.ContextCompat
import views.ViewFinder
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.VehicleType
import com.google.android.material.card.MaterialCardView

class VehicleAdapter(
    val vehicles: ArrayList<VehicleType>,
    context: FragmentActivity,
    val onClickOpenDialog: VehicleTypeListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used only to get a LayoutInflater in onCreateViewHolder.
     */
    val context: Context = context
    fun selectVehicle(position: Int): Unit {
        // The previous active index is found before the flags are cleared, so both the old and new
        // rows get refreshed, e.g. active 1 and select 3 notifies rows 1 and 3. Selecting the
        // already active row notifies it twice; an out-of-range position throws
        // IndexOutOfBoundsException after every flag was already cleared.
        val previousIndex = vehicles.indexOfFirst { it.active == true }
        vehicles.forEach { it.active = false }
        vehicles[position].active = true
        if (previousIndex != -1) {
            notifyItemChanged(previousIndex)
        }
        notifyItemChanged(position)
    }

    /**
     * Each pair is [active icon, inactive icon]; onBindViewHolder takes index 0 when the vehicle
     * is active and 1 otherwise.
     */
    val carIcons = intArrayOf(R.drawable.ic_car_primary_80, R.drawable.ic_car_primarylight_80)
    val motorcycleIcons =
        intArrayOf(R.drawable.ic_bike_primary_80, R.drawable.ic_bike_primary_light_80)
    val deliveryIcons =
        intArrayOf(R.drawable.ic_delivery_primary_80, R.drawable.ic_delivery_primarylight_80)
    val vanIcons = intArrayOf(R.drawable.ic_van_primary_80, R.drawable.ic_van_primarylight_80)

    override fun getItemCount() = vehicles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vehicleViewHolder = holder as VehicleViewHolder
        val vehicle = vehicles[position]

        // Type codes other than C, M, D and V set no drawable in this call.
        if (vehicle.type == "C") {
            vehicleViewHolder.carImage.setImageDrawable(
                ContextCompat.getDrawable(
                    vehicleViewHolder.itemView.context, if (vehicle.active == true) {
                        vehicleViewHolder.adapter.carIcons[0]
                    } else {
                        vehicleViewHolder.adapter.carIcons[1]
                    }
                )
            )
        } else if (vehicle.type == "M") {
            vehicleViewHolder.carImage.setImageDrawable(
                ContextCompat.getDrawable(
                    vehicleViewHolder.itemView.context, if (vehicle.active == true) {
                        vehicleViewHolder.adapter.motorcycleIcons[0]
                    } else {
                        vehicleViewHolder.adapter.motorcycleIcons[1]
                    }
                )
            )
        } else if (vehicle.type == "D") {
            vehicleViewHolder.carImage.setImageDrawable(
                ContextCompat.getDrawable(
                    vehicleViewHolder.itemView.context, if (vehicle.active == true) {
                        vehicleViewHolder.adapter.deliveryIcons[0]
                    } else {
                        vehicleViewHolder.adapter.deliveryIcons[1]
                    }
                )
            )
        } else if (vehicle.type == "V") {
            vehicleViewHolder.carImage.setImageDrawable(
                ContextCompat.getDrawable(
                    vehicleViewHolder.itemView.context, if (vehicle.active == true) {
                        vehicleViewHolder.adapter.vanIcons[0]
                    } else {
                        vehicleViewHolder.adapter.vanIcons[1]
                    }
                )
            )
        }

        // A null active flag is treated like false.
        if (vehicle.active == true) {
            vehicleViewHolder.apply {
                mark.setBackgroundColor(itemView.resources.getColor(R.color.primary))
                name.setTextColor(itemView.resources.getColor(R.color.primary))
            }
        } else {
            vehicleViewHolder.apply {
                mark.setBackgroundColor(itemView.resources.getColor(R.color.surface_on_snapshot))
                name.setTextColor(itemView.resources.getColor(R.color.onSnapshotTitle))
            }
        }
        vehicleViewHolder.name.text = vehicle.name
        // The listener captures the bind-time position; kind 0 makes ItemClickListener cast the
        // adapter back to VehicleAdapter and the data to VehicleType.
        val ltClick = ItemClickListener(vehicleViewHolder.adapter, position, vehicle, 0)
        vehicleViewHolder.card.setOnClickListener(ltClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated with the parent for layout params but not attached, as RecyclerView
        // requires.
        val view: View = LayoutInflater.from(context).inflate(2131558649, parent, false)
        // Id reported in the exception when a required child view is missing
        var missingId = 2131362233
        // Children are checked in a fixed order, and missingId is advanced before each lookup so
        // the exception names the first child that is absent.
        val card = ViewFinder.findChildViewById(view, 2131362233) as MaterialCardView?
        if (card != null) {
            missingId = 2131362609
            val carImage = ViewFinder.findChildViewById(view, 2131362609) as ImageView?
            if (carImage != null) {
                missingId = 2131362638
                val markImage = ViewFinder.findChildViewById(view, 2131362638) as ImageView?
                if (markImage != null) {
                    missingId = 2131362715
                    if (ViewFinder.findChildViewById(view, 2131362715) as ConstraintLayout? != null) {
                        // The root itself is cast to ConstraintLayout for the binding; a root of
                        // another type throws ClassCastException rather than the missing-view
                        // error.
                        val layout = view as ConstraintLayout
                        missingId = 2131363483
                        val nameText = ViewFinder.findChildViewById(view, 2131363483) as TextView?
                        if (nameText != null) {
                            return VehicleViewHolder(
                                this,
                                ActivityPaymentHistoryBinding(layout, card, carImage, markImage, nameText)
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName throws
        // Resources.NotFoundException if the id is unknown.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
