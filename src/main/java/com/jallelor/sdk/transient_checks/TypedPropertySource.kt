package com.jallelor.sdk.transient_checks

import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.state.Box

/**
 * Shared base for reporters reading a Box of type T; by default all ConditionType values apply.
 */
internal abstract class TypedPropertySource<T>(
    name: String,
    val source: Box<T>,
    conditions: Set<ConditionType> = ConditionType.values().toSet()
) : BaseConnectionState(name, conditions)
