package app.overlay

/** The map screen's request to finish a bike journey: its form fields (usage token, user token, global id, whether the user accepted finishing outside the area). */
class MapOverlay(val params: Map<String, String?>)
