/*
 * Carries an optional DefaultConstructorMarker constructor argument and keeps no state.
 */
package app.internal

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultCtorMarker(marker: DefaultConstructorMarker?)
