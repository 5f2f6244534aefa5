/*
 * Each check is a case-sensitive equality against the build's flavor constant. The nine literals
 * differ, so at most one check returns true, and a build with any other flavor gets false from all
 * nine.
 */
package flavors

import br.com.renvavex.plataformamobc.BuildConfig

/** The bike map's brand checks: each compares the build's flavor with its own name. */
object AppFlavors {
    /**
     * The literal must match the flavor name exactly; no trimming or case folding is applied.
     */
    @JvmStatic fun isFirstBikeBrand(): Boolean = BuildConfig.FLAVOR == "firstBikeBrand"
    @JvmStatic fun isSecondBikeBrand(): Boolean = BuildConfig.FLAVOR == "secondBikeBrand"
    @JvmStatic fun isThirdBikeBrand(): Boolean = BuildConfig.FLAVOR == "thirdBikeBrand"
    @JvmStatic fun isFourthBikeBrand(): Boolean = BuildConfig.FLAVOR == "fourthBikeBrand"
    @JvmStatic fun isFifthBikeBrand(): Boolean = BuildConfig.FLAVOR == "fifthBikeBrand"
    @JvmStatic fun isSixthBikeBrand(): Boolean = BuildConfig.FLAVOR == "sixthBikeBrand"
    @JvmStatic fun isSeventhBikeBrand(): Boolean = BuildConfig.FLAVOR == "seventhBikeBrand"
    @JvmStatic fun isEighthBikeBrand(): Boolean = BuildConfig.FLAVOR == "eighthBikeBrand"
    @JvmStatic fun isNinthBikeBrand(): Boolean = BuildConfig.FLAVOR == "ninthBikeBrand"
}
