/*
 * Converts between session analysis statuses and crop feedback targets in both directions. Each
 * public method wraps its argument in a one-element array for a private mapper, which casts
 * element 0 back to the expected enum.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.session.AnalysisStatus

object StateMapper {
    private fun mapStateToFeedback(
        faceState: Array<Any?>
    ): AnalysisStatus {
        // The cast cannot fail from toFeedback, which always passes a Target.
        val target = faceState[0] as FeedbackStates.Target
        // No else branch, so each new Target constant needs its own arm.
        return when (target) {
            FeedbackStates.Target.NO_TARGET -> AnalysisStatus.NO_FACE
            FeedbackStates.Target.TOO_FAR -> AnalysisStatus.TOO_FAR
            FeedbackStates.Target.TOO_CLOSE -> AnalysisStatus.TOO_CLOSE
            FeedbackStates.Target.TOO_BRIGHT -> AnalysisStatus.TOO_BRIGHT
            FeedbackStates.Target.READY -> AnalysisStatus.READY
        }
    }

    private fun mapFeedbackToState(
        cropStatus: Array<Any?>
    ): FeedbackStates.Target {
        val status = cropStatus[0] as AnalysisStatus
        return when (status) {
            AnalysisStatus.TOO_FAR -> FeedbackStates.Target.TOO_FAR
            AnalysisStatus.TOO_CLOSE -> FeedbackStates.Target.TOO_CLOSE
            AnalysisStatus.TOO_BRIGHT -> FeedbackStates.Target.TOO_BRIGHT
            AnalysisStatus.READY -> FeedbackStates.Target.READY
            // NO_FACE and any other status have no target
            else -> FeedbackStates.Target.NO_TARGET
        }
    }

    /**
     * Example: NO_FACE becomes NO_TARGET, and toFeedback turns that back into NO_FACE.
     */
    @JvmStatic
    fun toTarget(status: AnalysisStatus): FeedbackStates.Target = mapFeedbackToState(arrayOf(status))

    @JvmStatic
    fun toFeedback(target: FeedbackStates.Target): AnalysisStatus = mapStateToFeedback(arrayOf(target))
}
