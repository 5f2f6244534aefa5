// R8 copies of library internals cut out of MapEventStub (no public counterpart; not compiled; see README).
// The whole class: play-services-maps internal IOnCameraMoveCanceledListener / IOnMapClickListener binder stubs; the listener bodies they inline stand in listeners/MapListener.kt and app/map/MapClickListener.kt, set through GoogleMap.setOnCameraMoveCanceledListener/setOnMapClickListener. No project file constructs it.
package app.maps.stubs

import android.os.Parcel
import app.map.BikeMapFragment
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.maps.model.LatLng
import delegates.ParcelUtils
import holders.ChoiceListener
import ipc.BinderStub

/**
 * Thin wrapper for two single-callback map interfaces.
 * - kind 0 → IOnCameraMoveCanceledListener → fragment.actionStarted = true, then capture zoom
 * - kind 1 → IOnMapClickListener            → if not yet started: fragment.actionStarted = true + capture zoom
 */
class MapEventStub(
    val context: ChoiceListener,
    val kind: Int,
) : BinderStub(
    if (kind == 1) "com.google.android.gms.maps.internal.IOnMapClickListener"
    else           "com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener",
    3,
) {
    /**
     * The two kinds agree on code 1 only; any other code returns false so the base class can
     * handle it.
     */
    override fun onTransact(code: Int, parcel: Parcel, reply: Parcel): Boolean {
        when (kind) {
            0 -> {
                if (code != 1) return false
                val fragment = context.fragment as BikeMapFragment
                val map      = context.googleMap as I1_2
                // The move-canceled callback always refreshes zoomLevel, even when actionStarted
                // was already true.
                if (!fragment.actionStarted) fragment.actionStarted = true
                fragment.zoomLevel = map.o().b
                reply.writeNoException()
                return true
            }
            else -> {
                if (code != 1) return false
                // The clicked position is read only to consume the payload; the check below then
                // confirms nothing else follows.
                val latLng   = ParcelUtils.readParcelable(parcel, LatLng.CREATOR) as LatLng
                ParcelUtils.checkNoDataAvail(parcel)
                val fragment = context.fragment as BikeMapFragment
                val map      = context.googleMap as I1_2
                // A map click records the zoom only on the first action; later clicks leave
                // zoomLevel as it was.
                if (!fragment.actionStarted) {
                    fragment.actionStarted = true
                    fragment.zoomLevel = map.o().b
                }
                reply.writeNoException()
                return true
            }
        }
    }
}
