/*
 * Holds no state, and the marker argument is accepted but never stored.
 */
package app.marker

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultArgsMarker(marker: DefaultConstructorMarker?)
