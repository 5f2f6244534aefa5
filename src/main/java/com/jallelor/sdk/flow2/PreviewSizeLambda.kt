package com.jallelor.sdk.flow2

import android.util.Size
import kotlinx.coroutines.CoroutineScope

// Block that passes a received preview size to the activity's config.
internal class PreviewSizeLambda(
    private val verificationActivity: VerificationActivity,
    private val size: Size
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted size is applied in turn, so the config holds the most recent camera preview
        // size.
        VerificationActivity.getConfig(verificationActivity).applyPreviewSize(size)
    }
}
