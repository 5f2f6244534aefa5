// R8 copies of library internals cut out of DirectionObserver (no public counterpart; not compiled; see README).
// The Polyline.remove / GoogleMap.addPolyline / CameraUpdateFactory.newLatLngBounds / GoogleMap.moveCamera binder calls, replaced by those public calls.
import errors.RemoteFailureException
import overlay.BoundsBuilder
import overlay.RouteLineOptions
import remote.ParcelHelper
import util.Checks
import wrapper.ObjectWrapperStub
                            color = R.color.purple_500
                            width = 15f
import android.os.RemoteException
import app.feature.ImageUtils
                            // Remove a rota desenhada anteriormente
                            bottomSheet?.let { currentLine ->
                                try {
                                    // Removing the old line sends an empty request on the line's
                                    // delegate with code 1 and reads no reply.
                                    val lineDelegate = currentLine.delegate
                                    lineDelegate.transactVoid(lineDelegate.obtainData(), 1)
                                } catch (e: RemoteException) {
                                    // Remote failures are rethrown with code 3, so they escape
                                    // onNext instead of reaching presenter.onError.
                                    throw RemoteFailureException(3, e)
                                }
                            }
                            // If googleMap is null, bottomSheet becomes null, so the next response
                            // skips the removal step.
                            bottomSheet = googleMap?.h(polylineOptions)
                            // Atualiza a câmera para mostrar a área de interesse
                            val cameraUpdate = try {
                                // The camera update is built through a static factory delegate,
                                // and checkNotNull stops here with the given message if that
                                // delegate was never set.
                                val factoryDelegate = ImageUtils.delegate
                                Checks.checkNotNull(factoryDelegate, "CameraUpdateFactory is not initialized")
                                val request = factoryDelegate.obtainData()
                                // The request holds the bounds parcelable first and the padding
                                // int second.
                                ParcelHelper.writeParcelable(request, bounds)
                                // Padding in pixels around the route bounds when the camera fits
                                // them.
                                request.writeInt(200)
                                // The call is made with code 10 and returns a reply parcel, which
                                // this block recycles.
                                val reply = factoryDelegate.transactWithReply(request, 10)
                                // The binder read from the reply is wrapped as an object-wrapper
                                // interface, and that becomes the cameraUpdate passed to the map
                                // below.
                                val update = ObjectWrapperStub.asInterface(reply.readStrongBinder())
                                // The reply parcel is recycled only after the binder has been read
                                // from it.
                                reply.recycle()
                                // A null camera update fails here rather than being sent to the
                                // map.
                                Checks.requireNotNull(update)
                                update
                            } catch (e: RemoteException) {
                                // This rethrow happens before the map block, so a failed factory
                                // call also means the camera is not moved.
                                throw RemoteFailureException(3, e)
                            }
                            // The camera is moved only when a map exists; the update is still
                            // built either way.
                            googleMap?.let { map ->
                                try {
                                    val mapDelegate = map.b
                                    // The update is written as a binder interface and sent with
                                    // code 5, with no reply read.
                                    val request = mapDelegate.obtainData()
                                    ParcelHelper.writeInterface(request, cameraUpdate)
                                    mapDelegate.transactVoid(request, 5)
                                } catch (e: RemoteException) {
                                    throw RemoteFailureException(3, e)
                                }
                            }
