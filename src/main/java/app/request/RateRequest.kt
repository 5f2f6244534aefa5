/*
 * Both properties delegate to params, so params holds accessToken and globalid once construction
 * finishes; the globalId argument lands under the lowercase key globalid.
 */
package app.request

/**
 * The open rates (passes on sale) request: the session token (user token, else access token) and
 * the global id. Each property is stored in params under its own name.
 */
class RateRequest(accessToken: String, globalId: String) {

    val params: MutableMap<String, String> = HashMap()

    var accessToken: String by params
    var globalid: String by params

    init {
        this.accessToken = accessToken
        this.globalid = globalId
    }
}
