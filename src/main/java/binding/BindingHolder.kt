package binding

import android.view.View

/**
 * The views MainActivity looks up in activity_main: the root, the fragment container (clContainer)
 * and the bottom navigation. kind names the layout (29 for activity_main); flag is not read.
 */
class BindingHolder(
    val root: View,
    val clContainer: View,
    val navigation: View,
    val kind: Int,
    val flag: Boolean
) {
    /** The bottom navigation under the name the main screen's helpers use. */
    val bottomNavigation: View get() = navigation
}
