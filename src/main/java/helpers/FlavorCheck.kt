/*
 * Static per-city flags for Java callers. Each is a case-sensitive equality between the build's
 * flavor constant and one city literal. The literals differ, so at most one check is true, and a
 * flavor that matches none makes all of them false.
 */
package helpers

/**
 * The sign-up screen's per-city checks. The screens' literal comparisons show this build as
 * "harborcity"; each check compares the build's flavor with its own city.
 */
object FlavorCheck {
    /**
     * A misspelled literal makes its check false in every build and raises no error, so each
     * literal must match its flavor name exactly.
     */
    @JvmStatic fun isAshford() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "ashford"
    @JvmStatic fun isBrightwater() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "brightwater"
    @JvmStatic fun isCedarpoint() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "cedarpoint"
    @JvmStatic fun isClearwell() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "clearwell"
    @JvmStatic fun isDunmore() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "dunmore"
    @JvmStatic fun isElmstead() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "elmstead"
    @JvmStatic fun isFairhaven() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "fairhaven"
    @JvmStatic fun isFoxhollow() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "foxhollow"
    @JvmStatic fun isGlenmoor() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "glenmoor"
    @JvmStatic fun isGreystone() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "greystone"
    @JvmStatic fun isMapleton() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "mapleton"
    @JvmStatic fun isOakridge() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "oakridge"
    @JvmStatic fun isRiverton() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "riverton"
    @JvmStatic fun isStonebay() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "stonebay"
    /**
     * The results cannot change while the app runs, because the flavor is fixed when the app is
     * built; callers may cache them.
     */
    @JvmStatic fun isWillowdale() = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "willowdale"
}
