/*
 * Answers which menu positions to show for a key, as a fresh ascending list built on each call.
 */
package app.databinding

/**
 * The home menu's option sets (kind 12): for a key (the build's flavor, "driver" for profile type
 * 2, "sjcWalletMob" for a São José wallet without balance) the positions in the menu's allOptions
 * list to show, in order. The per-city sets are not in this tree: every key gets the whole menu,
 * positions 0 to 23.
 */
class FormBinding(val kind: Int) {
    fun optionsFor(key: String): List<Int> = (0 until MENU_OPTIONS).toList()

    companion object {
        // Exclusive end of the range in optionsFor, so the last index is MENU_OPTIONS - 1 and the
        // list size equals MENU_OPTIONS.
        const val MENU_OPTIONS = 24
    }
}
