/*
 * Builds the form field map for a credit card request from nine strings, storing ccv as
 * "securityCode" and globalId as "globalid". getParams hands back this same mutable map, not a
 * copy.
 */
package app.payment

class CreditCardParams(
    name: String, creditCardNumber: String, expires: String,
    ccv: String, defaultCard: String, isCorporative: String, userToken: String,
    globalId: String, isSecurityCodeDynamic: String,
) {

    private val params = HashMap<String, String>()

    init {
        params["name"] = name
        params["creditCardNumber"] = creditCardNumber
        params["expires"] = expires
        params["securityCode"] = ccv
        params["defaultCard"] = defaultCard
        params["isCorporative"] = isCorporative
        params["userToken"] = userToken
        params["globalid"] = globalId
        params["isSecurityCodeDynamic"] = isSecurityCodeDynamic
    }

    fun  getParams(): HashMap<String, String> {
        return params
    }

}
