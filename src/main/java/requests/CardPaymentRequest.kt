/*
 * Builds the form payload for a saved-card payment. Every constructor argument becomes one map
 * entry, and the optional ones default to empty strings.
 */
package requests

/**
 * Pays a parking activation or a purchase with a saved card: where (sector), with what (the
 * card's token), who (user token and globalId), which rate, the user's position, the vehicle, the
 * usage being renewed, the parking type's code, the payment method's code, a description and the
 * zone. Every field goes into [payload] under its own name, which the presenter posts with the
 * operation code.
 */
class CardPaymentRequest(
    sectorToken: String,
    paymentToken: String,
    userToken: String,
    globalId: String,
    rateToken: String,
    latitude: String = "",
    longitude: String = "",
    vehicleToken: String = "",
    usageToken: String = "",
    parkingType: String = "",
    paymentCode: String = "",
    description: String = "",
    zone: String = ""
) {
    /**
     * All thirteen keys are always present, because defaults are empty strings rather than absent
     * entries; the id key is spelled globalId with a capital I. The map is mutable, so a caller
     * can add or replace fields before posting.
     */
    @JvmField
    val payload: MutableMap<String, Any?> = hashMapOf(
        "sectorToken" to sectorToken,
        "paymentToken" to paymentToken,
        "userToken" to userToken,
        "globalId" to globalId,
        "rateToken" to rateToken,
        "latitude" to latitude,
        "longitude" to longitude,
        "vehicleToken" to vehicleToken,
        "usageToken" to usageToken,
        "parkingType" to parkingType,
        "paymentCode" to paymentCode,
        "description" to description,
        "zone" to zone
    )
}
