package app.map

import actions.ActionCallbacks
import app.session4.ActivityCallback
import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.base.BaseFragment
import app.base.ButtonCallback
import binder.ShapeProxy
import br.com.renvavex.plataformamobc.data.models.Vehicle
import camera.CameraSettings
import clustering.ClusteredMarkerRenderer
import com.google.android.gms.maps.model.LatLng
import directions.RouteRequest
import app.tickets.ErrorCallbacks
import app.config.VehicleTimerHelper
import kml.KmlLoader
import location.LocationCallbacks
import location.StationCallbacks
import app.maps.stubs.InfoWindowCallbacks
import app.maps.stubs.MapCallbacks
import app.maps.stubs.MarkerCallbacks
import mapmodel.MapMarker
import mapmodel.MapOverlay
import messages.MessageCallbacks
import app.data.callbacks.ParkingCallbacks
import permissions.PermissionRationaleDialog
import permissions.PermissionRequester
import remote.RemoteCallException
import rendering.MarkerRenderer
import app.buyrate.listeners.RoutePlanCallbacks
import routes.RouteView
import app.ui.main.SearchCallbacks
import app.cytador.CytaDorView
import vehicles.VehicleCallbacks

class BikeMapFragment :
    BaseFragment(),
    MapCallbacks,
    LocationCallbacks,
    StationCallbacks,
    PermissionRequester,
    ActivityCallback,
    ButtonCallback,
    VehicleCallbacks,
    LimitBackClickListener,
    RoutePlanCallbacks,
    MarkerCallbacks,
    View.OnClickListener,
    ActionCallbacks,
    SearchCallbacks,
    ParkingCallbacks,
    CytaDorView,
    MessageCallbacks,
    InfoWindowCallbacks,
    ErrorCallbacks {

    var cameraTarget      : LatLng? = null
    var lastLocation2     : LatLng? = null
    var locationProvider  : CameraSettings? = null
    var kmlLoader         : KmlLoader? = null
    var bottomSheet       : MapOverlay? = null
    var cacheStore        : RouteView? = null
    var selectedVehicle   : Vehicle? = null
    var isLoading   = false
    var bikeEnabled = false
    var hasError    = false

    fun requestRoute() {
        val overlay = bottomSheet
        if (overlay != null) {
            try {
                // Remote call with transaction code 1 on the overlay's delegate
                val proxy = overlay.delegate as ShapeProxy
                // Code 1 is a fixed transaction code; an IPC failure is rethrown as
                // RemoteCallException with code 3, so the route request below never runs after it.
                proxy.transact(proxy.obtainData(), 1)
            } catch (e: RemoteException) {
                throw RemoteCallException(3, e)
            }
        }
        // Without a last known location nothing is requested; the camera target may still be null
        // here.
        val origin = lastLocation2
        if (origin != null) {
            val destination = cameraTarget
            cacheStore?.run {
                val ctx      = context as Context
                // A null destination is not skipped: the safe call yields null and toString()
                // turns it into the text "null" for both coordinates.
                val request  = RouteRequest(
                    origin.latitude.toString(), origin.longitude.toString(),
                    destination?.latitude.toString(),
                    destination?.longitude.toString(),
                )
                try {
                    // The route is only requested when the network check passes; otherwise a
                    // generic error is created instead.
                    if (VehicleTimerHelper.isNetworkConnected(ctx)) directionPresenter.requestRoute(request)
                    else VehicleTimerHelper.createGenericError(ctx)
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    VehicleTimerHelper.createDefaultError(ctx)
                }
            }
        }
    }

    override fun onPermissionsDenied(perms: List<String>) {
        // Shows the settings dialog once, for the first permanently denied permission
        for (permission in perms) {
            // Permissions that can still show a rationale are skipped; only one with no rationale
            // available opens the dialog.
            if (shouldShowRequestPermissionRationale(permission)) {
                continue
            }
            // This throws if the fragment is not attached to a context.
            val context = context!!
            // TextUtils.isEmpty(null) is always true, so the title, rationale and both button
            // labels always come from string resources.
            val title = if (TextUtils.isEmpty(null)) context.getString(2131952376) else null
            val rationale = if (TextUtils.isEmpty(null)) context.getString(2131952544) else null
            val positive = if (TextUtils.isEmpty(null)) context.getString(android.R.string.ok) else null
            val negative = if (TextUtils.isEmpty(null)) context.getString(android.R.string.cancel) else null
            PermissionRationaleDialog(
                this, title,
                rationale,
                positive,
                negative,
                16061
            ).show()
            // Only the first matching permission gets a dialog, even when several qualify.
            break
        }
    }

    fun clearMarkers() {
        val loader = kmlLoader
        if (loader != null) {
            // This cast throws if the loader's renderer is not a MarkerRenderer; only clustered
            // renderers are cleared.
            val renderer = loader.renderer as MarkerRenderer
            if (renderer is ClusteredMarkerRenderer) {
                renderer.removeItems(renderer.items.values)
                for (marker in renderer.markers.values as Collection<MapMarker?>) {
                    if (marker != null) {
                        renderer.markerCollection.remove(marker)
                    }
                }
                if (renderer.pendingItems.size > 0) {
                    // Pending items are added back after the clear, so they survive it.
                    renderer.addItems(renderer.pendingItems)
                }
                // The flag and the emptied cluster cache make the next render start from scratch.
                renderer.rendered = false
                renderer.clusterCache.clear()
            }
        }
    }

}
