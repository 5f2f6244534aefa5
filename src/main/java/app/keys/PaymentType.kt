/*
 * key, code, type and index all return value; for example, PIX gives "pix" under every name.
 * Because a click listener switches on the ordinal, the order of the constants matters: moving PIX
 * would change the branch it reaches.
 */
package app.keys

/**
 * How a purchase is paid. [value] is the key the screens use for the type's label and send as the
 * payment method ("credit" and "debit" are the keys the payment lists register); callers read it
 * as value, key or code. ConfirmBuyCreditsClickListener dispatches on the ordinal: 0 credit,
 * 2 pix, 3 card, 5 debit.
 */
enum class PaymentType(val value: String) {
    CREDIT("credit"),
    BALANCE("balance"),
    PIX("pix"),
    CARD("card"),
    CREDITCARD("creditcard"),
    DEBIT("debit");

    val key: String
        get() = value

    val code: String
        get() = value

    /** The same key under the names the irregularity popup and the payment option dialog read. */
    val type: String
        get() = value

    val index: String
        get() = value
}
