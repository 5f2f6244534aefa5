/*
 * Extends the presenter with the liveness screen's flows and a few thin wrappers. Subclasses
 * supply the event, progress, crop, size and source flows; the lambdas collect them and call the
 * post, report and publish methods, which all forward to submit unchanged. phase is the only state
 * it adds, and it changes only through setPhase. The companion opens the protected crop flow to
 * callers outside the class hierarchy.
 */
package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.crop.CropRectLA
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.crop.FlowEvents
import com.jallelor.sdk.session.AnalysisStatus
import kotlinx.coroutines.flow.Flow
import com.jallelor.sdk.cursor.Cursor2
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.utils.AnyFlow
import com.jallelor.sdk.utils.AnyMutableSharedFlow
import com.jallelor.sdk.utils.AnyMutableStateFlow
import kotlin.coroutines.CoroutineContext
import com.jallelor.sdk.source.FlowSource as Presenter

/**
 * The liveness screen's session, as its lambdas (ChunkCollector, CollectFlow, EmitWrapper,
 * ObserveContinuation, ProgressUpdateLambda, RectEmitter, SessionCollector, SessionLambda) use it:
 * a presenter (source.FlowSource) whose events reach the screen through [Presenter.submit].
 */
abstract class FlowSession(
    config: Codecs.Duration, primary: AnyMutableSharedFlow, secondary: AnyMutableSharedFlow, reader: Cursor2,
    first: AnyMutableStateFlow, second: AnyMutableStateFlow, third: AnyMutableStateFlow, fourth: AnyMutableStateFlow, firstFlow: AnyFlow, secondFlow: AnyFlow,
    outputA: AnyMutableSharedFlow, outputB: AnyMutableSharedFlow, outputC: AnyFlow, context: CoroutineContext,
) : Presenter(
    config, primary, secondary, reader, first, second, third, fourth, firstFlow, secondFlow,
    outputA, outputB, outputC, context,
) {

    /**
     * LIVENESS_FINISH is the only phase, so phase is either null or that value.
     */
    enum class Phase { LIVENESS_FINISH }

    /** The phase the session reached; null until one is set. */
    var phase: Phase? = null
        /**
         * A private setter, so outside code changes phase only through setPhase.
         */
        private set

    /** The liveness events, in order. */
    abstract fun sessionFlow(): Flow<FlowEvents.FlowEvent>

    /** The liveness progress, as scale pairs. */
    abstract fun chunkFlow(): Flow<FlowEvents.ScalePair>

    /** The face crops found, in order (combined with the preview size and rotation into crop areas). */
    protected abstract val cropRects: Flow<CropRectLA>

    abstract fun getFlow2(): Flow<Size>

    /**
     * Values may be null, so collectors must handle a missing number.
     */
    abstract fun source(): Flow<Int?>

    fun setPhase(phase: Phase) {
        this.phase = phase
    }

    /**
     * These wrappers return whatever submit returns, so they behave like submit with a narrower
     * parameter type.
     */
    fun postEvent(event: EventPackage) = submit(event)

    fun reportProgress(progress: EventPackage.Progress) = submit(progress)

    fun publishCropArea(area: EventPackage.AnimationSpec.CropArea) = submit(area)

    companion object {
        // Static, so Java code and lambda classes outside the hierarchy can read the protected
        // cropRects.
        @JvmStatic
        fun bitOpsOf(owner: FlowSession): Flow<CropRectLA> = owner.cropRects
    }
}
