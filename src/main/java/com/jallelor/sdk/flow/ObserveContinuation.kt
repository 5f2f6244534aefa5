package com.jallelor.sdk.flow

class ObserveContinuation(
  private val owner: FlowSession
) {

  // Combines the owner's three flows and hands every combined value to the emitter.
  suspend fun r9.F_2.invoke() {
    // Array order fixes which flow supplies each part of the combined value, so keep it stable.
    w9.c_2.a(
      RectEmitter(owner),
      arrayOf(
        v9.g_2(FlowSession.bitOpsOf(owner)),
        v9.g_2(owner.getFlow2()),
        v9.g_2(v9.Q_2.h(owner.source()))
      ),
      v9.r_2(null, TripleLambda(null), 1)
    )
  }

}
