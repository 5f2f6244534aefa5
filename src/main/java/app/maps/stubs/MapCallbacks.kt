/*
 * Declares every callback a map screen can receive, each with an empty body. A screen implements
 * only the calls it handles, and any call it does not override is dropped without effect. The same
 * member may be reached from several sources, so a screen cannot tell the caller from the call
 * alone.
 */
package app.maps.stubs

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import com.google.android.gms.maps.GoogleMap
import java.util.ArrayList

/** What the map screens (MapsFragment, BikeMapFragment) are told by their presenters, the map, the pager and the permission requests; each overrides the callbacks it handles, the rest do nothing. The map screens' other callback interfaces extend it. */
interface MapCallbacks {
    fun onMapReady(googleMap: GoogleMap) {}
    fun onStationsLoaded(response: StationResponse) {}
    fun onRefreshRequested(forceLocation: Boolean) {}
    fun showInfoDialog() {}
    fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>) {}
    fun onStationSelected(station: StationResponse) {}
    fun onBikeReleased(response: ReleaseBikeResponse) {}
    fun showErrorMessage(error: ErrorMessage) {}
    fun onPageScrolled(position: Int, positionOffset: Float) {}
    fun onTicketsResponse(response: TicketsResponse) {}
    /**
     * MobilePresenter.registerParking calls this on an accepted parking activation, after the
     * ItemListener success call, when the screen implements both interfaces.
     */
    fun onParkingActivated(response: ActivateParkingResponse) {}
    fun onMapReadyChanged(isMapReady: Boolean) {}
    fun onPermissionDenied(requestCode: Int) {}
    fun onItemSelected(position: Int) {}
    /**
     * A separate member from showInfoDialog, just as onPermissionsDenied is separate from
     * onPermissionDenied; overriding one never catches calls made to the other.
     */
    fun showInfoDialog2() {}
    fun onError(throwable: String) {}
    fun onPermissionsDenied(perms: List<String>) {}
}
