package elderlyapi

/** The fields of an elderly credential request (ws23), posted as they are in [map]. */
class ElderlyRequest(val map: Map<String, String?>)
