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

    /** The bike pass purchase's form (its parameter names): plan, option, product and discount tokens. */
    constructor(token: String, user_id: String, plan_hash: String, option_id: String, product_id: String, discount_token: String, cvv: String) :
        this(userToken = token, globalid = user_id, buCode = plan_hash, formPaymentToken = option_id,
            productToken = product_id, productExtraToken = discount_token, securityCodeDynamic = cvv)

    /** The irregularity screen's form: the payment option, the irregularity token, the card type and the CVV. */
    constructor(accessToken: String, globalId: String, paymentOptionToken: String, paymentToken: String, paymentType: String, cvv: String) :
        this(userToken = accessToken, globalid = globalId, formPaymentToken = paymentOptionToken,
            productToken = paymentToken, selectedCardType = paymentType, securityCodeDynamic = cvv)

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

    /** The irregularity detail screen's form (IrregularityNewClickListener2): the option, the irregularity token and the payment type's code. */
    constructor(cpf: String, globalId: String, cardId: String, irregularityToken: String, ppi: String) :
        this(userToken = cpf, globalid = globalId, formPaymentToken = cardId,
            productToken = irregularityToken, selectedCardType = ppi)

}
