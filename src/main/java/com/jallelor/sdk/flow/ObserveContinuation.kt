package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class ObserveContinuation(
  private val owner: FlowSession
) {

  // Combines the owner's three flows and hands every combined value to the emitter.
  suspend fun CoroutineScope.invoke() {
    // Array order fixes which flow supplies each part of the combined value, so keep it stable.
    combine(
      FlowSession.bitOpsOf(owner),
      owner.getFlow2(),
      owner.source().filterNotNull(),
      TripleLambda()
    ).collect(RectEmitter(owner))
  }


}
