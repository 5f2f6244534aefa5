/*
 * Suspends while every value from the activity's session first flow goes to a preview-size
 * collector tied to the given scope.
 */
package com.jallelor.sdk.flow2

import adapters.Flow2eColl
import com.jallelor.sdk.volatile_.SessionScope
import kotlinx.coroutines.CoroutineScope

internal suspend fun VerificationActivity.collectPreviewSizes(
    scope: CoroutineScope
) {
    // Throws when the activity has no session state yet, so call this only after that state
    // exists.
    val scope2: SessionScope = VerificationActivity.getVolatileState(this)
        ?: throw UninitializedPropertyAccessException("")
    val flow = scope2.firstFlow
    flow.collect(
        Flow2eColl(PreviewSizeCollector(scope, this), 1)
    )
}
