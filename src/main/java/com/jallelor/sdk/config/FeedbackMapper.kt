/*
 * Maps each analysis status to a feedback kind, giving null for any status other than the five
 * listed.
 */
package com.jallelor.sdk.config

import com.jallelor.sdk.session.AnalysisStatus

internal object FeedbackMapper {
    /**
     * Lets Java callers call feedbackFor as a static method instead of going through INSTANCE.
     */
    @JvmStatic
    fun feedbackFor(
        status: AnalysisStatus,
    ): Feedback.FeedbackKind? = when (status) {
        AnalysisStatus.NO_FACE -> Feedback.FeedbackKind.NoFaceFound
        AnalysisStatus.TOO_FAR -> Feedback.FeedbackKind.MoveCloser
        AnalysisStatus.TOO_CLOSE -> Feedback.FeedbackKind.MoveFurther
        AnalysisStatus.TOO_BRIGHT -> Feedback.FeedbackKind.TooBright
        AnalysisStatus.READY -> Feedback.FeedbackKind.Ready
        else -> null
    }
}
