/*
 * Holds sign-up fields in one string map, and each property reads and writes the map under its own
 * name. The map is therefore the only state, and it is what Parcelize writes and restores from the
 * primary constructor.
 */
package app.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SignUpRequest(
		val map: HashMap<String, String?>
): Parcelable {

	var name: String by map
	var email: String by map
	var cellphoneToken: String by map
	var isCnpj: String by map
	var CNPJ: String by map
	var cpf: String by map
	var password: String by map
	var dob: String by map
	var imei: String by map
	var advertiseAgreement: String by map
	var gender: String by map
	var passaport: String by map
	var cellphone: String by map
	var countryCode: String by map
	var firebaseToken: String by map

	/**
	 * Starts from an empty map and stores each argument under its property name, such as "CNPJ" or
	 * "passaport". imei is not set here, so reading it before assigning it throws
	 * NoSuchElementException.
	 */
	constructor(
			name: String,
			email: String,
			cellphone: String,
			countryCode: String,
			cpf: String,
			CNPJ: String,
			password: String,
			dob: String,
			advertiseAgreement: String,
			isCnpj: String,
			gender: String,
			passaport: String,
			cellphoneToken: String,
			firebaseToken: String
	): this(hashMapOf()) {
		this.name = name
		this.email = email
		this.cellphone = cellphone
		this.countryCode = countryCode
		this.cpf = cpf
		this.CNPJ = CNPJ
		this.password = password
		this.dob = dob
		this.advertiseAgreement = advertiseAgreement
		this.isCnpj = isCnpj
		this.gender = gender
		this.passaport = passaport
		this.cellphoneToken = cellphoneToken
		this.firebaseToken = firebaseToken
	}

}
