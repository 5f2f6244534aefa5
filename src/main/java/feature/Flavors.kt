/*
 * Static facades over UiCompat's flavor checks for Java callers. Each method only forwards the
 * call, so its result and its cost are exactly those of the matching UiCompat check.
 */
package feature

import app.feature.UiCompat

/** The sign-up address screen's names for the per-city checks of [UiCompat]. */
object Flavors {
    /**
     * Each method calls only the UiCompat check with the same letter name; keep the pairs matched
     * when one is added or renamed.
     */
    @JvmStatic fun isAlphaFlavor() = UiCompat.isFlavorAlpha()
    @JvmStatic fun isBravoFlavor() = UiCompat.isFlavorBravo()
    @JvmStatic fun isCharlieFlavor() = UiCompat.isFlavorCharlie()
    @JvmStatic fun isDeltaFlavor() = UiCompat.isFlavorDelta()
    @JvmStatic fun isEchoFlavor() = UiCompat.isFlavorEcho()
    @JvmStatic fun isFoxtrotFlavor() = UiCompat.isFlavorFoxtrot()
    @JvmStatic fun isGolfFlavor() = UiCompat.isFlavorGolf()
    @JvmStatic fun isHotelFlavor() = UiCompat.isFlavorHotel()
    @JvmStatic fun isIndiaFlavor() = UiCompat.isFlavorIndia()
    @JvmStatic fun isJuliettFlavor() = UiCompat.isFlavorJuliett()
    @JvmStatic fun isKiloFlavor() = UiCompat.isFlavorKilo()
    @JvmStatic fun isLimaFlavor() = UiCompat.isFlavorLima()
    @JvmStatic fun isMikeFlavor() = UiCompat.isFlavorMike()
    @JvmStatic fun isNovemberFlavor() = UiCompat.isFlavorNovember()
    @JvmStatic fun isOscarFlavor() = UiCompat.isFlavorOscar()
    @JvmStatic fun isPapaFlavor() = UiCompat.isFlavorPapa()
    @JvmStatic fun isQuebecFlavor() = UiCompat.isFlavorQuebec()
    @JvmStatic fun isRomeoFlavor() = UiCompat.isFlavorRomeo()
    /**
     * The return types are inferred from UiCompat, so a change to a check's type there changes
     * this API as well.
     */
    @JvmStatic fun isSierraFlavor() = UiCompat.isFlavorSierra()
}
