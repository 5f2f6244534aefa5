/*
 * Holds session request fields in params, whose keys are the property names because each property
 * is delegated to the map; init fills every key and fixes cafVersion to "2".
 */
package app.session3

class CafSessionPayload(userToken: String, globalId: String, selfie: String, frontImage: String, backImage: String) {
    val params = hashMapOf<String, String>()

    var userToken: String by params
    var globalId: String by params
    var selfie: String by params
    var frontImage: String by params
    var backImage: String by params
    var cafVersion: String by params

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.selfie = selfie
        this.frontImage = frontImage
        this.backImage = backImage
        this.cafVersion = "2"
    }
}
