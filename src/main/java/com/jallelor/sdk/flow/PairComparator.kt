/*
 * Treats two nullable FlowEvent values as equal only when they are the same instance.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.FlowEvents.FlowEvent

object PairComparator : Function2<FlowEvent?, FlowEvent?, Boolean> {
  override fun invoke(p1: FlowEvent?, p2: FlowEvent?) = compare(p1, p2)

  private fun compare(a: FlowEvent?, b: FlowEvent?): Boolean {
    // Two null arguments compare equal, while separate but equal-looking events compare unequal.
    return b === a
  }

}
