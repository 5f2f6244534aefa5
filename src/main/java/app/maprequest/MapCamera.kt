package app.maprequest

/** The map screen's request to release a bike outside the allowed area: its form fields (usage token, user token, global id). */
class MapCamera(val params: Map<String, String?>)
