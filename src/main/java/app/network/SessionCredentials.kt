/*
 * Keeps a callback token and globalid in a map, and both properties read and write its entries.
 */
package app.network

class SessionCredentials(
    callbackToken: String,
    globalid: String
) {
    val values: MutableMap<String, String> = hashMapOf(
        "callbackToken" to callbackToken,
        "globalid" to globalid
    )

    var callbackToken: String by values
    var globalid: String by values
}
