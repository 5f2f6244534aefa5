/*
 * Keeps four coordinate strings in one map so they can be posted as form fields.
 */
package directions

/** The bike map's route request: origin and destination coordinates, each form field under its own name. */
class RouteRequest(originLatitude: String, originLongitude: String, destinationLatitude: String, destinationLongitude: String) {

    /**
     * The properties below are stored here under their own names, e.g. key "originLatitude", so
     * renaming a property renames its field.
     */
    val params: MutableMap<String, String> = HashMap()

    var originLatitude: String by params
    var originLongitude: String by params
    var destinationLatitude: String by params
    var destinationLongitude: String by params

    init {
        this.originLatitude = originLatitude
        this.originLongitude = originLongitude
        this.destinationLatitude = destinationLatitude
        this.destinationLongitude = destinationLongitude
    }
}
