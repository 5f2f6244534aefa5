package payment.session

/**
 * Holds the payment values; every property is stored in [values] under its own name.
 */
class PaymentSession(
    userToken: String = "",
    globalid: String = "",
    buCode: String = "",
    formPaymentToken: String = "",
    productToken: String = "",
    productExtraToken: String = "",
    selectedCardType: String = "",
    securityCodeDynamic: String = "", ) {

    /**
     * Backing store for every delegated property below, keyed by property name; reading a property
     * whose key is absent throws, so each one must be written first.
     */
    val values : MutableMap<String, String> = HashMap()

    var userToken : String by values
    var buCode : String by values
    var globalid : String by values
    /**
     * Not set in init, so reading it before an assignment throws NoSuchElementException.
     */
    var token : String by values
    var formPaymentToken : String by values
    var productToken : String by values
    var productExtraToken : String by values
    var selectedCardType : String by values
    var securityCodeDynamic : String by values

    init {
        this.userToken = userToken
        this.buCode = buCode
        this.globalid = globalid
        this.formPaymentToken = formPaymentToken
        this.productToken = productToken
        this.productExtraToken = productExtraToken
        this.selectedCardType = selectedCardType
        this.securityCodeDynamic = securityCodeDynamic
    }

}
