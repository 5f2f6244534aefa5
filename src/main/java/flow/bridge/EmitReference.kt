package flow.bridge

import kotlinx.coroutines.flow.FlowCollector

/**
 * Unbound reference to [FlowCollector.emit], called with the collector and the value to emit.
 */
internal val emitReference = FlowCollector<Any?>::emit
