/*
 * Keeps nine address and identity strings in a HashMap whose keys are the names of private
 * properties delegated to that same map, so only the map is public.
 */
package app.model.request

class AddressUpdateRequest(globalid: String, userToken: String, zipcode: String, address: String, district: String, city: String, state: String, number: String, addInfo: String) {

    /**
     * Must stay above the delegated properties, because each `by map` reads this field when it is
     * initialized; the property references here supply only names.
     */
    val map = hashMapOf(
        this::globalid.name to globalid,
        this::userToken.name to userToken,
        this::zipcode.name to zipcode,
        this::address.name to address,
        this::district.name to district,
        this::city.name to city,
        this::state.name to state,
        this::number.name to number,
        this::addInfo.name to addInfo
    )
    private var globalid : String by map
    private var userToken : String by map
    private var zipcode : String by map
    private var address : String by map
    private var district : String by map
    private var city : String by map
    private var state : String by map
    private var number : String by map
    private var addInfo : String by map

}
