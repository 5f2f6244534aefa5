/*
 * A suspend lambda that reports one scale-pair event to its session as a percent.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.crop.FlowEvents

import kotlinx.coroutines.CoroutineScope

internal class ProgressUpdateLambda(
    private val owner: FlowSession,
    private val progress: FlowEvents.ScalePair
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The percent is one minus the scale, so a scale of 0.25 reports 0.75.
        owner.reportProgress(EventPackage.Progress.Percent(1F - progress.scale().toFloat()))
    }
}
