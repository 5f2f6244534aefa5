/*
 * Feeds scripted event sequences into CollectFlow through a FlowSession whose other inputs are all
 * empty or null. It then reads back the phase and every UI update the screen flow replays. Each
 * run collects to completion on the main looper before anything is asserted, so the results are
 * final.
 */
package com.jallelor.sdk.flow

import android.os.Looper
import android.util.Size
import com.jallelor.sdk.crop.CropRectLA
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.crop.FlowEvents.FlowEvent
import com.jallelor.sdk.crop.FlowEvents.ScalePair
import com.jallelor.sdk.crop.UiEvent
import com.jallelor.sdk.cursor.Cursor2
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.preview.CameraPreviewHelper.OverlayListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The liveness screen's event rules (EmitWrapper through CollectFlow): an unfinished completion
 * changes nothing; a finished one sets LIVENESS_FINISH and shows COMPLETED; a repeat of the same
 * event object is dropped before it reaches the screen.
 */
@RunWith(RobolectricTestRunner::class)
class LivenessEventsTest {

    /**
     * Only sessionFlow carries data; all other flows are empty and all states start null, so
     * whatever reaches screen comes from the scripted events alone.
     */
    private class Session(private val events: Flow<FlowEvent>, val screen: MutableSharedFlow<Any?>) : FlowSession(
        Codecs.Duration("", 0, 0, false, Codecs.FilterConfig.SimpleFilterConfig(Codecs.FilterMode.values()[0]),
            0, 0, false, Orientation.values()[0], 0),
        MutableSharedFlow(), MutableSharedFlow(), object : Cursor2 {},
        MutableStateFlow(null), MutableStateFlow(null), MutableStateFlow(null), MutableStateFlow(null),
        emptyFlow(), emptyFlow(), screen, MutableSharedFlow(), emptyFlow(), Dispatchers.Unconfined,
    ) {
        override fun sessionFlow() = events
        override fun chunkFlow(): Flow<ScalePair> = emptyFlow()
        override val cropRects: Flow<CropRectLA> = emptyFlow()
        override fun getFlow2(): Flow<Size> = emptyFlow()
        override fun source(): Flow<Int?> = emptyFlow()
    }

    /**
     * Each replayed item must be an UpdateUI holding exactly one ActiveState; anything else makes
     * the cast or single() throw and fails the test.
     */
    private fun overlays(screen: MutableSharedFlow<Any?>) = screen.replayCache.map {
        ((it as UiEvent.UpdateUI).updates.single() as EventPackage.State.ActiveState).overlay
    }

    /**
     * Unconfined starts CollectFlow on the test thread at once. The loop then idles the main
     * looper until the job ends, so work posted to the main thread runs too.
     */
    private fun collect(session: Session) {
        val job = GlobalScope.launch(Dispatchers.Unconfined) { CollectFlow(session).collect(this as CoroutineScope) }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onlyAFinishedCompletionEndsTheLivenessStep() {
        // face is one object emitted twice, so the second emission is a repeat and must not reach
        // the screen again.
        val face = FlowEvent.FaceFound
        val screen = MutableSharedFlow<Any?>(replay = 8)
        // The unfinished Completion(false) comes first, so the phase must stay null and the screen
        // must show only FACE_FOUND.
        val session = Session(flowOf(FlowEvent.Completion(false), face, face), screen)
        collect(session)
        assertNull(session.phase)
        assertEquals(listOf(OverlayListener.FACE_FOUND), overlays(screen))

        // A fresh session with its own replaying screen, so updates from the first run cannot mix
        // into this one.
        val done = Session(flowOf(face, FlowEvent.Completion(true)), MutableSharedFlow(replay = 8))
        collect(done)
        assertEquals(FlowSession.Phase.LIVENESS_FINISH, done.phase)
        assertEquals(listOf(OverlayListener.FACE_FOUND, OverlayListener.COMPLETED), overlays(done.screen))
    }
}
