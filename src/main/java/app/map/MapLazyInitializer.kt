/*
 * Returns, when invoked, one of two objects for BikeMapFragment. Kind 0 looks up the map fragment
 * in the layout, and any other kind creates a VehiclePagerAdapter, which needs the fragment
 * attached to an activity.
 */
package app.map

import app.irregularity.list.VehiclePagerAdapter
import br.com.renvavex.plataformamobc.R
import com.google.android.gms.maps.SupportMapFragment

internal class MapLazyInitializer(private val owner: BikeMapFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> owner.childFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment
        else -> {
            val activity = owner.requireActivity()
            VehiclePagerAdapter(
                activity,
                owner,
                owner.appPreferenceHelper,
                owner
            )
        }
    }
}
