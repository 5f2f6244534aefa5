package com.jallelor.sdk.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * A scope of its own for an SDK component: the given context with a job that one failing child
 * does not cancel.
 */
abstract class BaseCoroutineScope(context: CoroutineContext = Dispatchers.Default) : CoroutineScope {
    override val coroutineContext: CoroutineContext = context + SupervisorJob()
}
