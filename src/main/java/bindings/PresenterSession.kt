/*
 * Keeps five views plus a kind number. The chat getters are fixed aliases for positions two to
 * five, so the activity must pass its views in exactly that order.
 */
package bindings

import android.view.View

/**
 * The views a screen looks up by hand from its layout, root first, in the order its activity
 * passes them ([kind] tells which screen: 14 the chat, 15 the parking rates list). The chat reads
 * them under their own names.
 */
class PresenterSession(
    val root: View,
    val second: View,
    val third: View,
    val fourth: View,
    val fifth: View,
    val kind: Int,
) {
    val btnSend: View get() = second

    val edtMessage: View get() = third

    val btnAttach: View get() = fourth

    val rvChat: View get() = fifth

    /** The chat list under the answer callback's name. */
    val recyclerView: View get() = fifth
}
