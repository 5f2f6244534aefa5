/*
 * Holds brand, model and product; toString is overridden to return "".
 */
package app.databinding

data class DeviceIdentity(
    val brand: String,
    val model: String,
    val product: String
) {
    override fun toString(): String = ""
}
