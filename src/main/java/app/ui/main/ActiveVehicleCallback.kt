/*
 * Receives the active-vehicles response for the bike map screen. On success it caches each
 * non-null part of the payload through the fragment's preference helper and then refreshes the
 * map. On failure it hands an error message to the presenter. The presenter's view must be a
 * BikeMapFragment, because the success path casts to it. The error path shares messageRef with
 * whoever created this callback: it writes a user message into the referenced ErrorMessage and
 * then passes that same object on.
 */
package app.ui.main

import android.content.Context
import android.util.Log
import app.map.BikeMapFragment
import app.map.CameraUtils
import app.payment2.MobilePresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse
import com.google.gson.JsonSyntaxException
import extensions.saveJson
import api.ApiException
import observers.ResponseObserver
import retrofit2.HttpException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class ActiveVehicleCallback(
    private val presenter: MobilePresenter,
    private val messageRef: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
    ) : ResponseObserver<ActivedVechicleResponse>() {
    override fun onComplete() {}
    override fun onError(expection: Throwable) {
        Log.i("ActivedVehicleModel", "Error $expection")
        // Any of these types replaces the user message with the generic request-failed string. A
        // Throwable of any other type leaves the referenced message as it was, and that message
        // still goes to handleError below.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is HttpException || expection is IllegalStateException || expection is ApiException || expection is JsonSyntaxException) {
            messageRef.element.message.userMessage = context.getString(R.string.str_request_unsuccessful)
        }
        val erroMessage = messageRef.element
        presenter.handleError(erroMessage)
    }
    override fun onSuccess(activedVehicleResponse: ActivedVechicleResponse) {
        val erro = activedVehicleResponse.erro
        // Only a null or empty erro proceeds. Otherwise the response is dropped with no view
        // update and no call to the presenter.
        if (erro == null || erro.isEmpty()) {
            var errorMessage = activedVehicleResponse.response.error
            // A missing error object becomes a fresh ErrorMessage, so the isError check below
            // decides the path in both cases.
            if (errorMessage == null) {
                errorMessage = ErrorMessage()
            }
            // An error flagged inside the payload stops here, before the loading indicator is
            // hidden or anything is cached.
            if (errorMessage.isError) {
                presenter.handleError(errorMessage)
                return
            }
            // Throws ClassCastException if the presenter's view is of any other type.
            val fragment = presenter.view as BikeMapFragment
            fragment.showLoading(false)
            val response = activedVehicleResponse.response
            val vehicles = response.vehicles
            if (vehicles != null) {
                fragment.appPreferenceHelper.saveVehicles(vehicles)
            }
            val bikes = response.bikes
            if (bikes != null) {
                val appPreferenceHelper = fragment.appPreferenceHelper
                // Bikes and heat maps go through saveJson with the editor passed in, each under
                // its own key. Vehicles, tickets and agents use dedicated helper save methods
                // instead.
                val edit = appPreferenceHelper.prefs.edit()
                edit.apply {
                    appPreferenceHelper.gson.saveJson(bikes, this, "PREF_KEY_BIKE")
                }
            }
            val tickets = response.tickets
            if (tickets != null) {
                fragment.appPreferenceHelper.saveTickets(tickets)
            }
            val agents = response.agents
            if (agents != null) {
                fragment.appPreferenceHelper.saveAgents(agents)
            }
            val heatMaps = response.heatMaps
            if (heatMaps != null) {
                val appPreferenceHelper = fragment.appPreferenceHelper
                val edit = appPreferenceHelper.prefs.edit()
                edit.apply {
                    appPreferenceHelper.gson.saveJson(heatMaps, this, "PREF_KEY_HEAT_MAP")
                }
            }
            val mapPlot = response.mapPlot
            if (mapPlot != null) {
                val appPreferenceHelper = fragment.appPreferenceHelper
                val edit = appPreferenceHelper.prefs.edit()
                edit.apply {
                    // Inside the scope-function block, apply() resolves to the editor's own member
                    // method, not to Kotlin's apply.
                    putString("PREF_KEY__MAP_PLOT", appPreferenceHelper.gson.toJson(mapPlot))
                    apply()
                }
            }
            // The activity is told of the update and the markers are redrawn only after all the
            // cache writes above have been made.
            fragment.main.onVehiclesUpdated()
            fragment.refreshMarkers()
            if ("caraguatatuba" == "santos") {
                val overlay = fragment.infoDialog
                if (overlay != null) {
                    // Removes the previous overlay (Maps' remote delegate call under its public name)
                    overlay.remove()
                }
                val fragmentContext = fragment.requireContext()
                val map = fragment.googleMap!!
                fragment.infoDialog = CameraUtils.createInfoDialog(fragmentContext, map, fragment.appPreferenceHelper.vehicles)
            }
        }
    }
}
