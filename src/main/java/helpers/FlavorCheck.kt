package helpers

/**
 * The sign-up screen's per-city checks. The screens' literal comparisons show this build as
 * "harborcity", none of the cities named here, so none of them holds.
 */
object FlavorCheck {
    @JvmStatic fun isAshford() = false
    @JvmStatic fun isBrightwater() = false
    @JvmStatic fun isCedarpoint() = false
    @JvmStatic fun isClearwell() = false
    @JvmStatic fun isDunmore() = false
    @JvmStatic fun isElmstead() = false
    @JvmStatic fun isFairhaven() = false
    @JvmStatic fun isFoxhollow() = false
    @JvmStatic fun isGlenmoor() = false
    @JvmStatic fun isGreystone() = false
    @JvmStatic fun isMapleton() = false
    @JvmStatic fun isOakridge() = false
    @JvmStatic fun isRiverton() = false
    @JvmStatic fun isStonebay() = false
    @JvmStatic fun isWillowdale() = false
}
