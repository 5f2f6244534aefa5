/*
 * Backs many property names with six underlying properties: liveData, events, history,
 * vehicleEvents, stationUpdates and selectedVehicle. The getters below return those same objects
 * rather than new ones. Observers under different names therefore share one object, and a value
 * set under any alias reaches all of them.
 */
package app.config

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import com.dorlemex.documentdetector.controller.utils.c_2

/**
 * State that the screens of one activity share through its ViewModelStore. The callers reach
 * the live data under several names; each name stands for one of three values: a value that one
 * screen posts and its observers cast to their own response type, a text event ("" or "OK") sent
 * when a purchase, card or ticket changes, and the vehicle picked on a history tab.
 */
class HistoryViewModel : ViewModel() {
    val liveData = c_2<Any?>()
    val events = c_2<String>()
    val selectedVehicle = MutableLiveData<VehicleResponse?>()

    /** The last trip history answer (the usage list) or a purchase's "" notice. */
    val history = c_2<Any?>()

    /**
     * item, stations, historyList and selectedPayment all return liveData, which both selectItem
     * and updateStation write.
     */
    val item get() = liveData
    /** The vehicle answer (VehicleResponse) that the vehicle tabs and list observe; selectItem's "" resets go to [item]. */
    val vehicleEvents = c_2<Any?>()
    /**
     * vehicleListEvent and tabEvent are the same object as vehicleEvents.
     */
    val vehicleListEvent get() = vehicleEvents
    val tabEvent get() = vehicleEvents
    val stations get() = liveData
    /** The station list tab's refresh after a favourite changes (CytaDorFragment to ChooseBikeFragment). */
    val stationUpdates = c_2<Any?>()
    val historyList get() = liveData
    val historyItem get() = history
    /**
     * historyState returns selectedVehicle, the MutableLiveData that selectVehicle sets.
     */
    val historyState get() = selectedVehicle

    /**
     * Every event name here returns events, so an observer of one name sees values set under any
     * other.
     */
    val pageReset get() = events
    val purchaseHandled get() = events
    val cardEvents get() = events
    val eventsX get() = events
    val activeTickets get() = events
    val cachedPayText get() = events
    val queryState get() = events

    fun selectItem(value: Any?) {
        liveData.value = value
    }

    fun selectVehicle(vehicle: VehicleResponse?) {
        // Assigning value calls MutableLiveData.setValue, which must run on the main thread.
        selectedVehicle.value = vehicle
    }

    /** The payment picked on the payment history screen (DispatchFunction). */
    val selectedPayment get() = liveData

    /** Posts the stored station answer to the favourites tab's observer (stations). */
    fun updateStation(station: Any?) {
        liveData.value = station
    }
}
