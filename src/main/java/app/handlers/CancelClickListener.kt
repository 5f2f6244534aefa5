/*
 * State and actions that a dropdown end icon's handlers need. The implementer holds the state, and
 * popupShownAt records when the popup was shown, alongside popupDirty.
 */
package app.handlers

import android.animation.Animator

/**
 * A dropdown field's end icon, as the focus, touch and animator handlers (kinds 1, 0, 0) drive it:
 * whether the field has focus, whether its popup was just shown and when, the icon's checked state
 * and its fade-in.
 */
interface CancelClickListener {
    var editTextFocused: Boolean
    var popupDirty: Boolean
    var popupShownAt: Long
    val fadeInAnimator: Animator

    fun refreshState()

    fun setChecked(checked: Boolean)

    fun toggleDropdown()
}
