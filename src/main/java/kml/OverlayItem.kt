package kml

import com.google.android.gms.maps.model.LatLngBounds

/** A KML GroundOverlay as the feature parser reads it: image link, box, draw order, visibility, properties and rotation. */
class OverlayItem(val imageUrl: String?, val latLngBox: LatLngBounds, val drawOrder: Float, val visibility: Int, val properties: Map<String, String>, val rotation: Float)
