/*
 * Read-only view over a map; each property reads its own key and throws if that key is absent.
 */
package app.model.request

data class UpdateProfilePictureRequest(
        val map: Map<String, String>
) {

        val globalid: String by map
        val userToken: String by map
        val profilePicture: String by map
        val imei: String by map

}
