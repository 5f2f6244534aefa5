/*
 * Checks the preview scale on a centred face crop, before and after a second of main-looper time.
 */
package com.jallelor.sdk.preview

import android.graphics.Rect
import android.util.Size
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Fitting the preview onto a face crop: the zoom is posted to the main thread and animates from
 * the current scale to the one where the crop fills the screen (a crop half as wide as a 4:3
 * frame on a portrait screen doubles the preview).
 */
@RunWith(RobolectricTestRunner::class)
class PreviewTransformTest {
    @Test
    fun fittingAFaceCropZoomsThePreviewOntoIt() {
        val transform = PreviewTransform()
        // The crop spans 160..480 by 120..360, a centred 320x240 half of the 640x480 frame, so the
        // fill scale is 640 / 320 = 2.
        transform.setPreviewBounds(Rect(160, 120, 480, 360), Size(640, 480))
        // The scale is still exactly 1 right after the call, because the zoom is posted to the
        // main thread rather than applied at once.
        assertEquals(1.0f, transform.scaleX, 0f)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(2.0f, transform.scaleX, 0.05f)
        assertEquals(transform.scaleX, transform.scaleY, 0f)
    }
}
