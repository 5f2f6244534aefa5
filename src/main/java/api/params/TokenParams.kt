/*
 * Wraps a map whose usageToken and imei keys back two properties.
 */
package api.params

class TokenParams(map: Map<String, String>) {
    val values: Map<String, String> = map
    private val usageToken: String by values
    private val imei: String by values
}
