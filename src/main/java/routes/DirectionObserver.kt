/*
 * Draws a route from a directions call on the map. onNext accepts the DirectionResponse only when
 * erro is empty, the nested error code is 200 and isError is false. It then decodes the encoded
 * polyline and builds purple line options and bounds that cover every decoded point. It hands both
 * to the BikeMapFragment reached through the presenter's RouteView. The fragment's previous
 * routeLine is removed before the new one is added, so only the latest route stays drawn. onError
 * logs the throwable, may set a generic user message on the shared errorHolder, and reports it to
 * the presenter.
 */
package routes

import android.content.Context
import android.util.Log
import api.ApiException
import app.map.BikeMapFragment
import app.payment2.MobilePresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse
import com.google.gson.JsonSyntaxException
import geo.PolylineDecoder
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.BaseObserver
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds.Builder
import com.google.android.gms.maps.model.PolylineOptions

class DirectionObserver(
    val presenter: MobilePresenter,
    val errorHolder: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : BaseObserver() {

    override fun onNext(response: Any) {
        val routeResponse = response as DirectionResponse

        if (routeResponse.erro.isNullOrEmpty()) {

            if (routeResponse.response?.error?.message?.errorCode == 200) {

                val message = routeResponse.response?.error ?: ErrorMessage()

                when {
                    message.isError -> presenter.onError(message)

                    else -> {

                        // Both casts need presenter.view to be a RouteView, which is how RouteView
                        // wires its own presenter; any other view throws ClassCastException.
                        val view = presenter.view as RouteCallbacks
                        val routeView = view as RouteView

                        // With no polyline the method returns here, so nothing is drawn and the
                        // loading state is not cleared.
                        val encodedLine = routeResponse.direction?.polyline ?: return
                        val line = PolylineDecoder.decodePolyline(encodedLine)
                        val polylineOptions = PolylineOptions().apply {
                            color(androidx.core.content.ContextCompat.getColor(context, R.color.purple_500))
                            width(15f)
                            addAll(line)
                        }

                        val latLngBoundsBuilder = Builder()
                        // Each included point widens the bounds; build throws
                        // IllegalStateException if no point was included, so an empty decoded line
                        // stops here.
                        line.forEach {
                            latLngBoundsBuilder.include(it)
                        }

                        val bounds = latLngBoundsBuilder.build()

                        (routeView.routeListener as BikeMapFragment).apply {
                            // This block runs on routeListener cast to BikeMapFragment, which
                            // throws if the listener is another type; loading is hidden before the
                            // old line is replaced.
                            showLoading(false)
                            // Remove a rota desenhada anteriormente
                            routeLine?.remove()
                            // If googleMap is null, routeLine becomes null, so the next response
                            // skips the removal step.
                            routeLine = googleMap?.addPolyline(polylineOptions)
                            // Atualiza a câmera para mostrar a área de interesse
                            // Padding in pixels around the route bounds when the camera fits
                            // them.
                            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 200)
                            // moveCamera jumps without animation; a null googleMap skips it, and
                            // the camera stays where it was.
                            googleMap?.moveCamera(cameraUpdate)
                        }
                    }
                }

            } else {
                routeResponse.response?.error?.let { presenter.onError(it) }
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)

        when (expection) {
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is ApiException,
            is JsonSyntaxException -> errorHolder.element.message?.userMessage = context.getString(R.string.something_wrong)
        }

        // Runs for every throwable, whether or not it matched a case above.
        presenter.onError(errorHolder.element)
    }

    override fun onComplete() {

    }

}
