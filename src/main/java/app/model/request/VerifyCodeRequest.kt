/*
 * Stores requestToken and code in a mutable map. The secondary constructor sets both keys, so both
 * can be read.
 */
package app.model.request

class VerifyCodeRequest(
        val map: HashMap<String, String>
) {

    var requestToken: String by map
    var code: String by map

    constructor(
            requestToken: String,
            code: String
    ): this(hashMapOf()) {
        this.requestToken = requestToken
        this.code = code
    }

}
