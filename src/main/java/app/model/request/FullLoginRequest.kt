/*
 * Gathers the seven login inputs, from credentials and device tokens to the login type, into one
 * HashMap keyed by the names of private properties delegated to it, so only the map is public.
 */
package app.model.request

class FullLoginRequest(login: String,
                       userPassword: String,
                       firebaseToken: String,
                       userToken: String,
                       countryCode: String,
                       safetynetToken: String,
                       loginType: String) {

    /**
     * Property references are used only for their names, so each key equals its property's name;
     * the delegated properties below read and write these same entries.
     */
    val map = hashMapOf(
        this::login.name to login,
        this::userPassword.name to userPassword,
        this::firebaseToken.name to firebaseToken,
        this::userToken.name to userToken,
        this::countryCode.name to countryCode,
        this::safetynetToken.name to safetynetToken,
        this::loginType.name to loginType
    )
    private var login : String by map
    private var userPassword : String by map
    private var firebaseToken : String by map
    private var userToken : String by map
    private var countryCode : String by map
    private var safetynetToken : String by map
    private var loginType : String by map
}
