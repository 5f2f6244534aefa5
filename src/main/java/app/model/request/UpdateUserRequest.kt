/*
 * Wraps profile-update fields in a mutable string map keyed by property name. Because this is a
 * data class, equality, hashCode and copy work on the map alone.
 */
package app.model.request

data class UpdateUserRequest(
		val map: HashMap<String, String>
) {

	var userToken: String by map
	var globalid: String by map
	var name: String by map
	var email: String by map
	var phone: String by map
	var cpf: String by map
	var dob: String by map
	var imei: String by map
	var gender: String by map
	var cnpj: String by map

	/**
	 * Fills all ten keys, so every property can be read afterwards without throwing.
	 */
	constructor(
			userToken: String,
			globalid: String,
			name: String,
			email: String,
			phone: String,
			cpf: String,
			dob: String,
			imei: String,
			gender: String,
			cnpj: String
	): this(hashMapOf()) {
		this.userToken = userToken
		this.globalid = globalid
		this.name = name
		this.email = email
		this.phone = phone
		this.cpf = cpf
		this.dob = dob
		this.imei = imei
		this.gender = gender
		this.cnpj = cnpj
	}

}
