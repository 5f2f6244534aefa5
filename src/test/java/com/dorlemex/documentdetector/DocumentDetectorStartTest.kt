/*
 * Checks that DocumentDetector.start launches DocumentDetectorActivity for a result under the
 * caller's request code. It also checks that the activity, created from that launched intent,
 * holds a detector carrying the mobile token passed in.
 */
package com.dorlemex.documentdetector

import android.app.Activity
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.UploadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentDetectorStartTest {
    @Test
    fun startingTheDocumentStepOpensDocumentDetectorActivity() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        DocumentDetector("caf-id", UploadType.QUATERNARY).start(host, 1)

        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(1, started.requestCode)
        assertEquals(DocumentDetectorActivity::class.java.name, started.intent.component!!.className)
        // The screen is created from the captured intent rather than a new one, so the detector
        // and its token can only have reached the activity through that intent.
        val screen = Robolectric.buildActivity(DocumentDetectorActivity::class.java, started.intent).setup().get()
        assertNotNull(screen.detector)
        assertEquals("caf-id", screen.detector.mobileToken)
    }
}
