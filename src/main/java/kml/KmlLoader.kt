package kml

/**
 * The selfie screen's slide handler and the bike map's KML layer name app.adapter2.KmlLoader
 * (the merged class that holds both) under this package.
 */
typealias KmlLoader = app.adapter2.KmlLoader
