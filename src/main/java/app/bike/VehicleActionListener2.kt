/*
 * Maps a numeric action id from a vehicle card to its effect. The ids cover registering,
 * activating, deactivating and renewing through the owner's BikeMapFragment callback. Others open
 * StreetViewActivity at the vehicle's usage coordinates or switch the map's route line on and off.
 */
package app.bike

import android.content.Intent
import android.util.Log
import android.view.View
import app.keys.ActionType
import app.map.BikeMapFragment
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity
import com.google.android.gms.maps.model.LatLng

/**
 * Listener de clique que executa a ação indicada por actionId.
 *
 * owner: ViewHolder associado para acessar callback, vehicle, etc.
 * actionId: identificador da ação
 */
class VehicleActionListener2(
    val owner: VehicleCardHolder,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {

            0 -> {
                (owner.callback as BikeMapFragment).handleAction(owner.vehicle, ActionType.CADASTRAR)
            }

            1 -> {
                (owner.callback as BikeMapFragment).handleAction(owner.vehicle, ActionType.ATIVAR)
            }

            2 -> {
                val callback = owner.callback
                val vehicle = owner.vehicle
                // Only this branch checks callback and vehicle for null. When either one is
                // missing, it logs an error instead of making the call.
                if (callback != null && vehicle != null) {
                    (callback as BikeMapFragment).handleAction(vehicle, ActionType.DESATIVAR)
                    return
                }
                Log.e("ERROR", "Callback ou ve\u00edculo n\u00e3o configurados corretamente.")
            }

            // Ids 3, 8 and 9 all map to RENOVAR. Id 7 maps to DESATIVAR like id 2, but without the
            // null check.
            3, 8, 9 -> {
                (owner.callback as BikeMapFragment).handleAction(owner.vehicle, ActionType.RENOVAR)
            }

            4, 6 -> {
                // Nothing opens when the vehicle has no usage. Otherwise the LatLng goes to
                // StreetViewActivity under the "latlng" extra.
                owner.vehicle.usage?.let { usage ->
                    val latlng = LatLng(usage.latitude, owner.vehicle.usage?.longitude!!)
                    val context = owner.context
                    val intentStreet = Intent(context, StreetViewActivity::class.java)
                    intentStreet.putExtra("latlng", latlng)
                    context.startActivity(intentStreet)
                }
            }

            // alterna entre pedir a rota e remover o elemento atual do mapa
            5, 10 -> {
                // When toggled is true, a click requests a route and flips toggled to false. The
                // next click then removes routeLine, if there is one, and sets toggled back to
                // true.
                if (owner.toggled) {
                    owner.toggled = !owner.toggled
                    owner.mapFragment.requestRoute()
                } else {
                    owner.mapFragment.routeLine?.remove()
                    owner.toggled = !owner.toggled
                }
            }

            7 -> {
                (owner.callback as BikeMapFragment).handleAction(owner.vehicle, ActionType.DESATIVAR)
            }

            else -> {
                // Any id not listed above, such as 11, behaves like 4 and 6 and opens Street View
                // at the usage coordinates.
                owner.vehicle.usage?.let { usage ->
                    val latlng = LatLng(usage.latitude, owner.vehicle.usage?.longitude!!)
                    val context = owner.context
                    val intentStreet = Intent(context, StreetViewActivity::class.java)
                    intentStreet.putExtra("latlng", latlng)
                    context.startActivity(intentStreet)
                }
            }
        }
    }
}
