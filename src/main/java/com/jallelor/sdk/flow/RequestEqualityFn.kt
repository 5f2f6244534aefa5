/*
 * Two-argument function that judges two nullable targets equal only when both are the same
 * instance or both are null.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.FeedbackStates
import kotlin.jvm.internal.Lambda

/** @suppress */
internal object RequestEqualityFn : Lambda<Boolean>(2), Function2<FeedbackStates.Target?, FeedbackStates.Target?, Boolean> {

    override fun invoke(old: FeedbackStates.Target?, new: FeedbackStates.Target?) = new === old

}
