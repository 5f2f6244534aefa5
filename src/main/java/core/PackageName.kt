/*
 * Seven parameterless checks with constant answers. None of them consults BuildConfig.FLAVOR, so
 * the answers cannot differ between builds.
 */
package core

/**
 * The seven partner builds that pay a pass through the general payment request (PaymentSession)
 * instead of the subscription purchase (ConfirmBuyActivity.confirmPayment). The code does not say
 * which cities they are, so no build answers yes and every build buys through the subscription.
 */
object PackageName {
    /**
     * These are plain object functions without JvmStatic, so Java reaches them through
     * PackageName.INSTANCE.
     */
    fun isFirstPartnerFlavor(): Boolean = false
    fun isSecondPartnerFlavor(): Boolean = false
    fun isThirdPartnerFlavor(): Boolean = false
    fun isFourthPartnerFlavor(): Boolean = false
    fun isFifthPartnerFlavor(): Boolean = false
    fun isSixthPartnerFlavor(): Boolean = false
    fun isSeventhPartnerFlavor(): Boolean = false
}
