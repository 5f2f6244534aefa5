package com.jallelor.sdk.crop

import com.jallelor.sdk.core.exception.JalleLorException

/**
 * Sealed, so a when covering all five outcomes needs no else branch.
 */
internal sealed class Outcome {
    data class Error(val exception: JalleLorException) : Outcome()
    object Idle : Outcome()
    object Event : Outcome()
    object Completed : Outcome()
    object Cancelled : Outcome()
}
