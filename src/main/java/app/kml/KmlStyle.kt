package app.kml

/** A KML Style: its id and the values of its leaf elements (color, width, href ...) by tag name. */
class KmlStyle(val id: String, val values: Map<String, String>)
