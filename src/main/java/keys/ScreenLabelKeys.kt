/*
 * Three keys, one per label; the constant names themselves are the lookup keys.
 */
package keys

/** Names of the stored screen texts (ScreenLanguages.name) the bike purchase screen looks up. */
enum class ScreenLabelKeys {
    BUY_PASS_BIKE,
    BUTTON_BUY_PASS,
    RATE_CITY_LABEL
}
