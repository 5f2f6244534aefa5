package com.jallelor.sdk.flow

import com.jallelor.sdk.state.StateStore

object PairComparator : Function2<StateStore.State?, StateStore.State?, Boolean> {
  override fun invoke(p1: StateStore.State?, p2: StateStore.State?) = compare(p1, p2)

  private fun compare(a: StateStore.State?, b: StateStore.State?): Boolean {
    // Identity, not equals: equal but distinct states count as different, and two nulls match.
    return b === a
  }

}
