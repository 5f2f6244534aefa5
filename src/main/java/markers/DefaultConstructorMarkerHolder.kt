/*
 * Holds no state; its internal constructor takes a DefaultConstructorMarker and ignores it.
 */
package markers

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorMarkerHolder internal constructor(
    @Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?,
)
