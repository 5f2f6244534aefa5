/*
 * Keeps three token-check fields in a mutable map. As a plain class, two instances with equal maps
 * still compare unequal.
 */
package app.model.request

class ValidateTokenRequest (
		val map: HashMap<String, String>
) {

	var globalid: String by map
	var userToken: String by map
	var validationToken: String by map

	constructor(
			globalid: String,
			userToken: String,
			validationToken: String
	): this(hashMapOf()) {
		this.globalid = globalid
		this.userToken = userToken
		this.validationToken = validationToken
	}

}
