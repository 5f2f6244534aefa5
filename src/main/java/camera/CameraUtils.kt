/*
 * Holds two stateless helpers: a map camera move built by the Maps SDK factory, and a presenter
 * factory that only guards against a null module.
 */
package camera

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

/** Camera moves of the map purchase screen. */
object CameraUtils {
    /** A camera move centred on [target] at [zoom]. */
    @JvmStatic
    fun zoomTo(target: LatLng, zoom: Float): CameraUpdate = CameraUpdateFactory.newLatLngZoom(target, zoom)

    /** The map purchase screen's boleto presenter (as provideBoletoPresenter builds it); the module field is only checked for null. */
    @JvmStatic
    fun boletoPresenter(module: Any?): presenters.DetectorSession {
        // A null module throws NullPointerException; any non-null value yields a new presenter on
        // every call.
        module ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return presenters.DetectorSession()
    }
}
