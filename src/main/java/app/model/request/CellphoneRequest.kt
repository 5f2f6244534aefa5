/*
 * Keeps cellphone, countryCode and type in a map keyed by the names of its private delegated
 * properties, so renaming one renames its key.
 */
package app.model.request

class CellphoneRequest(cellphone: String, countryCode: String, type: String) {
    val map = hashMapOf(
        this::cellphone.name to cellphone,
        this::countryCode.name to countryCode,
        this::type.name to type
    )
    private var cellphone : String by map
    private var countryCode : String by map
    private var type : String by map
}
