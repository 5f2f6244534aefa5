/*
 * A two-way contract. The presenter pushes results through the fun members and pulls state through
 * the properties, including views it changes directly. Implementers also receive info window taps
 * from the map through the inherited listener.
 */
package vehiclemap

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.irregularity.list.VehiclePagerAdapter
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.github.clans.fab.FloatingActionButton
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.collections.MarkerManager
import enums.VehicleType
import enums.MapFilter

/**
 * The vehicle map screen as the vehicle (ws14, ws15) presenter (MultiPresenter kind 12) reports to
 * it and reads it: its filter flags and buttons, markers, card list and stored data. The presenter
 * also casts it under the name VehicleMapFragment; the screen that shows the vehicle map implements it.
 */
interface VehicleMapView : GoogleMap.OnInfoWindowClickListener {

    /** The views of the screen that the presenter sets. */
    interface Views {
        val fabPos: FloatingActionButton
        val fabAgente: FloatingActionButton
        val fabParquimetro: FloatingActionButton
        val fabSensor: FloatingActionButton
        val textNoticeTitle: TextView
        val textNoticeMessage: TextView
        val filterContainer: View
        val loadingView: View
    }

    /**
     * Nullable, so callers must handle a screen that has no views.
     */
    val binding: Views?
    var vehicles: ArrayList<*>
    var filterToggled: Boolean
    var selectedVehicleType: VehicleType
    /**
     * Nullable, so the presenter must handle a map that is not available yet.
     */
    val mapHandle: GoogleMap?
    val markerGroups: Map<*, MarkerManager.Collection>
    val loadingDialog: Dialog?
    val showPos: Boolean
    /**
     * This and the other show flags are read-only through the interface; only the implementer
     * changes them.
     */
    val showAgente: Boolean
    val showParquimetro: Boolean
    val showSensor: Boolean
    val showBike: Boolean
    val showStations: Boolean

    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)

    fun setupFilters()

    fun selectVehicleType(type: VehicleType)

    fun applyFilter(filter: MapFilter)

    /**
     * Sets one floating button from a shown flag; the button is passed in, such as one of the fab
     * fields in Views.
     */
    fun updateFab(shown: Boolean, fab: FloatingActionButton)

    fun setFiltersVisible(visible: Boolean)

    fun addVehicleMarker(vehicle: Vehicle, iconRes: Int)

    fun refreshMap()

    fun isAdded(): Boolean

    fun getPreferences(): PreferenceStore

    fun getListAdapter(): VehiclePagerAdapter

    fun getPresenter(): MultiPresenter
}
