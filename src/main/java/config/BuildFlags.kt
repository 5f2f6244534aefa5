/*
 * Gives the tickets screen fixed visibility answers and a pass-through for its presenter provider.
 */
package config

/**
 * Which parts of the tickets screen a build hides (reserve, purchase, card removal, the top
 * button). The code does not say which builds hide them, so no build hides any.
 */
object BuildFlags {
    /**
     * These checks ignore BuildConfig.FLAVOR, so every build gets the same answer.
     */
    fun isReservationHidden(): Boolean = false
    fun isPurchaseHidden(): Boolean = false
    fun isCardRemovalHidden(): Boolean = false
    fun isTopButtonHidden(): Boolean = false

    /** Takes the tickets screen's station presenter from its provider. */
    fun provideCytaDorPresenter(provider: () -> cytador.CytaDorPresenter): cytador.CytaDorPresenter = provider()
}

