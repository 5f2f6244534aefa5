package app.kml

/** A KML Folder or Document with what it holds. */
class KmlContainer(
    val properties: Map<String, String>,
    val styles: Map<String, KmlStyle>,
    val placemarks: Map<Any?, Any?>,
    val styleMaps: Map<String, String>,
    val containers: List<KmlContainer>,
    val groundOverlays: Map<Any?, Any?>
)
