/*
 * Groups a station item with its inflater, parent, ButtonCallback, BikeMapFragment and
 * PreferenceStore. StationClickListener reads its item and buttonCallback at click time.
 */
package app.bike

import android.view.LayoutInflater
import android.view.ViewGroup
import app.map.BikeMapFragment
import app.prefs.PreferenceStore
import app.base.ButtonCallback
import app.ui.binding.StationCardBinding

data class StationView(var inflater: LayoutInflater,
                       var item : Any?,
                       var viewGroup : ViewGroup ?,
                       var buttonCallback: ButtonCallback,
                       var mapsFragment: BikeMapFragment,
                       var appPreferenceHelper: PreferenceStore) {


    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: StationCardBinding

}
