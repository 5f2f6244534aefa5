// R8 copies of library internals cut out of BikeMapFragment (no public counterpart; not compiled; see README).
// clearMarkers: android-maps-utils' cluster renderer clearing (now the KML layer's removeLayerFromMap());
// addVehicleMarker: IconGenerator.setContentView's body (now the call); startLocationUpdates: an R8-renamed LocationRequest call.

import markers.MarkerRenderer
import com.google.maps.android.ui.RotationLayout
import markers.MapMarker
import clustering.ClusteredMarkerRenderer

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


    // addVehicleMarker, inside iconGenerator.apply { }
                val rotationLayout = contentView as RotationLayout
                rotationLayout.removeAllViews()
                rotationLayout.addView(customInfoWindow)

                val textView = rotationLayout.findViewById<View>(R.id.text)
                this.textView = if (textView is TextView) textView else null
            }


    // startLocationUpdates
            val request = locationRequest
            if (request != null) {
                request.n()
            }
