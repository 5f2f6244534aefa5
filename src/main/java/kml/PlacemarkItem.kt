package kml

import app.kml.KmlStyle
import com.google.maps.android.data.Geometry

/** A KML Placemark as the feature parser reads it: its geometry, styleUrl, inline Style and properties. */
class PlacemarkItem(val geometry: Geometry<*>?, val styleId: String?, val inlineStyle: KmlStyle?, val properties: Map<String, String>)
