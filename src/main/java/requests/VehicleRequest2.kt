/*
 * Read-only view over a String map; reading a property whose key is absent throws
 * NoSuchElementException.
 */
package requests

/** The new-vehicle request: plate, isBrazilPlate, type, userToken and globalid, as form fields. */
data class VehicleRequest2(
    val map: Map<String, String>
) {
    val plate: String by map
    val isBrazilPlate: String by map
    val type: String by map
    val userToken: String by map
    val globalid: String by map
}
