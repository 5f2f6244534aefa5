/*
 * Stores six session strings in one HashMap via map delegation, each property using the entry
 * keyed by its own name.
 */
package app.session2

class SessionValues(
    kmlDate: String = "",
    kmlDateZae: String = "",
    firebaseToken: String = "",
    imageVersion: String = "",
    userToken: String = "",
    safetynetToken: String = "") {

    /**
     * Seeds two keys only; init writes all six, as reading a delegated property with no entry
     * would throw.
     */
    private val map : HashMap<String, String> = hashMapOf("userToken" to userToken, "safetynetToken" to safetynetToken)
    var kmlDate: String by map
    var kmlDateZae: String by map
    var firebaseToken: String by map
    var imageVersion: String by map
    var userToken: String by map
    var safetynetToken: String by map

    init {
        this.kmlDate = kmlDate
        this.kmlDateZae = kmlDateZae
        this.firebaseToken = firebaseToken
        this.imageVersion = imageVersion
        this.userToken = userToken
        this.safetynetToken = safetynetToken
    }
}
