// R8 copies of library internals cut out of MapListenerStub (no public counterpart; not compiled; see README).
// The whole class: play-services-maps internal listener binder stubs (IOnMarkerClickListener, IOnMapReadyCallback, IOnStreetViewPanoramaReadyCallback, IOnInfoWindowClickListener, IInfoWindowAdapter, IOnGroundOverlay/Polygon/PolylineClickListener, IOnCameraMoveStarted/IdleListener) around the app listeners, which the app hands to GoogleMap through the public setters (MapsFragment, BikeMapFragment, listeners/MapListener). No project file constructs it.
package app.maps.stubs

import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import app.map.BikeMapFragment
import app.map.CameraMoveListener
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import delegates.GroundOverlayDelegate
import delegates.GroundOverlayProxy
import delegates.MarkerDelegates
import delegates.ParcelUtils
import delegates.PolygonDelegate
import delegates.PolygonDelegateProxy
import delegates.PolylineDelegate
import delegates.RemoteServiceImpl
import errors.RemoteFailureException
import ipc.BinderStub
import mapinternal.GoogleMapDelegateProxy
import mapinternal.StreetViewPanoramaDelegateProxy
import mapobjects.BottomSheetController
import mapobjects.CameraAngles
import mapobjects.GroundOverlayHandle
import mapobjects.MarkerHandle
import mapobjects.PolygonHandle
import overlays.OverlayEntry
import overlays.OverlayRegistry
import overlays.PolygonEntry
import wrappers.KmlLoader
import wrappers.StationIdParcel

// Binder stub for several map callback interfaces; [mode] selects which one [holder] serves.
class MapListenerStub : BinderStub {
    /**
     * Holds the listener object given to the constructor. onTransact casts it back to the type
     * that matches `mode`, so the two must always agree: a holder of any other type makes the
     * Kotlin `as` cast throw ClassCastException when the first callback arrives.
     */
    val holder: Any?
    val mode: Int

    /** IOnCameraMoveStartedListener. */
    constructor(holder: CameraMoveListener) :
            super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 3) {
        // Each constructor pairs one interface descriptor with its own mode value from 0 to 9, and
        // `onTransact` branches on that value. For example, a CameraMoveListener gets mode 8, and
        // mode 8 is the branch that reads an int argument.
        mode = 8; this.holder = holder
    }

    /** IOnGroundOverlayClickListener. */
    constructor(holder: OverlayRegistry) :
            super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener", 3) {
        // Mode 5 uses the same holder type as the polygon constructor below. That is why the
        // polygon overload needs a different signature to be chosen.
        mode = 5; this.holder = holder
    }

    /** IOnPolylineClickListener. */
    constructor(holder: LoginView) :
            super("com.google.android.gms.maps.internal.IOnPolylineClickListener", 3) {
        mode = 7; this.holder = holder
    }

    /** IOnStreetViewPanoramaReadyCallback. */
    constructor(holder: DetectorSession) :
            super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback",3) {
        mode = 2; this.holder = holder
    }

    /** IOnMapReadyCallback — called with IGoogleMapDelegate once the map is ready. */
    constructor(holder: DialogBuilder) :
            super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 3) {
        mode = 1; this.holder = holder
    }

    /** IOnCameraIdleListener — records the initial position once the camera comes to rest. */
    constructor(holder: CameraIdleCallback) :
            super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 3) {
        // There is no explicit case for mode 9 in `onTransact`. It is the only remaining value, so
        // it is handled by the final `else` branch.
        mode = 9; this.holder = holder
    }

    /** IOnInfoWindowClickListener. */
    constructor(holder: LimitFrontClickListener) :
            super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 3) {
        mode = 3; this.holder = holder
    }

    /** IOnMarkerClickListener. */
    constructor(holder: MarkerCallbacks) :
            super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 3) {
        mode = 0; this.holder = holder
    }

    /** IInfoWindowAdapter — returns the views for the info window. */
    constructor(holder: ActivityRef) :
            super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 3) {
        mode = 4; this.holder = holder
    }

    /** IOnPolygonClickListener; the extra byte only tells this overload apart. */
    constructor(holder: OverlayRegistry, overload: Byte) :
            super("com.google.android.gms.maps.internal.IOnPolygonClickListener", 3) {
        // The `overload` byte is not stored. It only selects this constructor, which gives mode 6
        // rather than mode 5.
        mode = 6; this.holder = holder
    }

    /**
     * Dispatches first on `mode` and then on the transaction code. Only code 1 is handled, except
     * in mode 4, which also handles code 2. A handled branch reads its arguments, calls
     * `checkNoDataAvail` after the last read, and wraps any binder in a handle before calling the
     * holder. It then writes the no-exception header and returns true.
     */
    override fun onTransact(code: Int, parcel: Parcel, reply: Parcel): Boolean {
        when (mode) {
            0 -> if (code == 1) {
                val map = MarkerDelegates.asInterface(parcel.readStrongBinder())
                ParcelUtils.checkNoDataAvail(parcel)
                val handle = MarkerHandle(map)
                val callbacks = holder as MarkerCallbacks
                // `result == true` also works if the callback's result is nullable: true is
                // written as 1, and false or null as 0. The int follows the no-exception header in
                // the reply.
                val result = callbacks.setMyLocationEnabled(handle)
                reply.writeNoException()
                reply.writeInt(if (result == true) 1 else 0)
                return true
            }
            1 -> if (code == 1) {
                val iBinder = parcel.readStrongBinder()
                // A null binder gives a null delegate. If the binder's local interface is already
                // a GoogleMapDelegateProxy, that object is reused. Otherwise a new proxy wraps the
                // remote binder. Modes 2, 5, 6 and 7 resolve their binders the same way.
                val mapDelegate = if (iBinder == null) null
                else iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate") as? GoogleMapDelegateProxy
                    ?: GoogleMapDelegateProxy(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3)
                ParcelUtils.checkNoDataAvail(parcel)
                val googleMap = I1_2(mapDelegate)
                val callback = holder as DialogBuilder
                // The holder is called only after the parcel has been fully read. The reply is
                // written only after `onMapReady` returns.
                callback.onMapReady(googleMap)
                reply.writeNoException()
                return true
            }
            2 -> if (code == 1) {
                val iBinder = parcel.readStrongBinder()
                val spvDelegate = if (iBinder == null) null
                else iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate") as? StreetViewPanoramaDelegateProxy
                    ?: StreetViewPanoramaDelegateProxy(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate", 3)
                ParcelUtils.checkNoDataAvail(parcel)
                val gsvplayer = KmlLoader(spvDelegate)
                val session = holder as DetectorSession
                // This cast requires the holder to be a StreetViewActivity, not just any
                // DetectorSession. The activity's `latLng` is the position sent in the first
                // transaction.
                val activity = session as StreetViewActivity
                val latLng = activity.latLng
                // Move the panorama to the activity's position
                try {
                    // Each step obtains a fresh parcel, writes its arguments and transacts with
                    // its own code. Any RemoteException is rethrown as RemoteFailureException. In
                    // that case the remaining steps are skipped and no reply header is written.
                    val data = gsvplayer.delegate.obtainParcel()
                    ParcelUtils.writeParcelable(data, latLng)
                    gsvplayer.delegate.transact(data, 12)
                } catch (e: RemoteException) {
                    throw RemoteFailureException(3, e)
                }
                // Switch on four panorama options, one transaction each
                try {
                    val data = gsvplayer.delegate.obtainParcel()
                    data.writeInt(1)
                    gsvplayer.delegate.transact(data, 4)
                } catch (e: RemoteException) {
                    throw RemoteFailureException(3, e)
                }
                try {
                    val data = gsvplayer.delegate.obtainParcel()
                    data.writeInt(1)
                    gsvplayer.delegate.transact(data, 2)
                } catch (e: RemoteException) {
                    throw RemoteFailureException(3, e)
                }
                try {
                    val data = gsvplayer.delegate.obtainParcel()
                    data.writeInt(1)
                    gsvplayer.delegate.transact(data, 1)
                } catch (e: RemoteException) {
                    throw RemoteFailureException(3, e)
                }
                try {
                    val data = gsvplayer.delegate.obtainParcel()
                    data.writeInt(1)
                    gsvplayer.delegate.transact(data, 3)
                } catch (e: RemoteException) {
                    throw RemoteFailureException(3, e)
                }
                val angles = CameraAngles(20.0f, 20.0f)
                val current = try {
                    // The reply parcel is recycled once the camera has been read from it. The
                    // camera object returned by the CREATOR is used after that.
                    val result = gsvplayer.delegate.transactAndRead(gsvplayer.delegate.obtainParcel(), 10)
                    val camera = ParcelUtils.readParcelable(result, StreetViewPanoramaCamera.CREATOR) as StreetViewPanoramaCamera
                    result.recycle()
                    camera
                } catch (e: RemoteException) {
                    throw RemoteFailureException(3, e)
                }
                // Keep the current zoom, apply the new tilt and bearing
                val zoom = current.zoom
                // The argument order is zoom, tilt, bearing. For example, if the current zoom is
                // 1.5, the result is camera (1.5, angles.tilt, angles.bearing).
                val newCamera = StreetViewPanoramaCamera(zoom, angles.tilt, angles.bearing)
                try {
                    val data = gsvplayer.delegate.obtainParcel()
                    ParcelUtils.writeParcelable(data, newCamera)
                    // The long is written after the camera, so the receiver must read the parcel
                    // in that same order.
                    data.writeLong(2000L)
                    gsvplayer.delegate.transact(data, 9)
                } catch (e: RemoteException) {
                    throw RemoteFailureException(3, e)
                }
                // This is reached only if every panorama transaction above succeeded.
                reply.writeNoException()
                return true
            }
            // The info window click has the same shape as the marker click in mode 0, but the
            // listener returns nothing, so the reply carries only the header.
            3 -> if (code == 1) {
                val k = MarkerDelegates.asInterface(parcel.readStrongBinder())
                ParcelUtils.checkNoDataAvail(parcel)
                val m = MarkerHandle(k)
                (holder as LimitFrontClickListener).onInfoWindowClick(m)
                reply.writeNoException()
                return true
            }
            // Code 1 asks the holder for info contents and code 2 for the whole info window. Each
            // result is wrapped in StationIdParcel and written as a strong interface after the
            // header. Any other code leaves this `when` and returns false.
            4 -> when (code) {
                1 -> {
                    val k = MarkerDelegates.asInterface(parcel.readStrongBinder())
                    ParcelUtils.checkNoDataAvail(parcel)
                    val m = MarkerHandle(k)
                    val result = (holder as ActivityRef).getInfoContents(m)
                    reply.writeNoException()
                    ParcelUtils.writeStrongInterface(reply, StationIdParcel(result))
                    return true
                }
                2 -> {
                    val k = MarkerDelegates.asInterface(parcel.readStrongBinder())
                    ParcelUtils.checkNoDataAvail(parcel)
                    val m = MarkerHandle(k)
                    val result = (holder as ActivityRef).getInfoWindow(m)
                    reply.writeNoException()
                    ParcelUtils.writeStrongInterface(reply, StationIdParcel(result))
                    return true
                }
            }
            5 -> if (code == 1) {
                val iBinder = parcel.readStrongBinder()
                val i = if (iBinder == null) null
                else iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate") as? GroundOverlayDelegate
                    ?: GroundOverlayProxy(iBinder, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate", 3)
                ParcelUtils.checkNoDataAvail(parcel)
                // The handle wraps a null delegate when the incoming binder was null.
                val h = GroundOverlayHandle(i)
                // The entry is looked up but the click goes no further
                val itemInfo = ((holder as OverlayRegistry).items as HashMap<Any?, Any?>)[h] as OverlayEntry?
                reply.writeNoException()
                return true
            }
            6 -> if (code == 1) {
                val iBinder = parcel.readStrongBinder()
                val j = if (iBinder == null) null
                else iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate") as? PolygonDelegate
                    ?: PolygonDelegateProxy(iBinder, "com.google.android.gms.maps.model.internal.IPolygonDelegate", 3)
                ParcelUtils.checkNoDataAvail(parcel)
                // Mode 6 looks up the same `items` map of the OverlayRegistry as mode 5, but keys
                // it with a PolygonHandle.
                val l = PolygonHandle(j)
                // The entry is looked up but the click goes no further
                val entry = ((holder as OverlayRegistry).items as HashMap<Any?, Any?>)[l] as PolygonEntry?
                reply.writeNoException()
                return true
            }
            7 -> if (code == 1) {
                val iBinder = parcel.readStrongBinder()
                val v1 = if (iBinder == null) null
                else iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate") as? PolylineDelegate
                    ?: RemoteServiceImpl(iBinder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 3)
                ParcelUtils.checkNoDataAvail(parcel)
                // The polyline delegate is wrapped in a BottomSheetController, and that object is
                // what `onPolylineClick` receives.
                val bottomSheetController = BottomSheetController(v1)
                val listener = holder as LoginView
                listener.onPolylineClick(bottomSheetController)
                reply.writeNoException()
                return true
            }
            8 -> if (code == 1) {
                // The int is the only argument. Only the value 1 logs and sets `actionStarted`;
                // for example, 2 leaves the fragment unchanged. Every value still gets a
                // no-exception reply.
                val arg = parcel.readInt()
                ParcelUtils.checkNoDataAvail(parcel)
                val fragment = (holder as CameraMoveListener).fragment
                if (arg == 1) {
                    Log.d("Plataforma", "onCameraMoveStarted")
                }
                if (arg == 1) {
                    fragment.actionStarted = true
                }
                reply.writeNoException()
                return true
            }
            else -> if (code == 1) {
                // Mode 9 requires the holder to also be a BikeMapFragment, because its `googleMap`
                // is read and `initialPosition` is written on it.
                val callback = holder as CameraIdleCallback
                val fragment = callback as BikeMapFragment
                val map = fragment.googleMap
                // If the fragment has no map yet, `initialPosition` keeps its previous value, but
                // the call is still acknowledged.
                if (map != null) {
                    // The two values read through `map.o().a_3` are converted to Double and used,
                    // in that order, as the latitude and longitude of the new LatLng.
                    val lat = map.o().a_3.a_3.toDouble()
                    val lng = map.o().a_3.b.toDouble()
                    fragment.initialPosition = LatLng(lat, lng)
                }
                reply.writeNoException()
                return true
            }
        }
        // Reached when a mode's branch did not handle the code, for example code 2 in any mode
        // except 4. The false result tells the caller that the transaction was not handled.
        return false
    }
}
