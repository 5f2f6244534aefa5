/*
 * Suspending two-argument function that pairs a size with an orientation by delegating to a
 * private companion helper, which returns both values unchanged in a Pair.
 */
package com.jallelor.sdk.float_

import android.util.Size
import com.jallelor.sdk.cameray.Orientation

internal class SizeOrientationPairLambda : suspend (Size, Orientation) -> Pair<Size, Orientation> {
    override suspend fun invoke(size: Size, orientation: Orientation): Pair<Size, Orientation> {
        return pairSizeOrientation(size, orientation)
    }

    companion object {
        @JvmName("pairSizeOrientation")
        private suspend fun pairSizeOrientation(size: Size, orientation: Orientation): Pair<Size, Orientation> {
            // Size goes first and orientation second, the same order as the invoke arguments.
            return Pair(size, orientation)
        }
    }
}
