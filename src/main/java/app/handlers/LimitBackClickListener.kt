/*
 * Implementers decide the icon's visibility in shouldShowIcon and apply it in updateIcon.
 */
package app.handlers

/** A clear-text field's end icon, as the focus handler (kind 0) drives it: shown or hidden as the icon says it should be. */
interface LimitBackClickListener {
    fun shouldShowIcon(): Boolean

    fun updateIcon(visible: Boolean)
}
