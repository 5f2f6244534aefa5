/*
 * Holds a cellphone token and a PIN code in a map whose keys, cellphoneToken and pinCode, come
 * from its private delegated property names.
 */
package app.model.request

class PinCodeRequest(cellphoneToken: String, pinCode: String) {
    val map = hashMapOf(
        this::cellphoneToken.name to cellphoneToken,
        this::pinCode.name to pinCode
    )
    private var cellphoneToken : String by map
    private var pinCode : String by map
}
