/*
 * Aliases add no types: an AnyMutableStateFlow is exactly a MutableStateFlow<Any?>, so values read
 * from it need a cast.
 */
package com.jallelor.sdk.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The SDK's flows whose callers name them without an element type (they cast at each use).
typealias AnyMutableStateFlow = MutableStateFlow<Any?>
typealias AnyMutableSharedFlow = MutableSharedFlow<Any?>
typealias AnyStateFlow = StateFlow<Any?>
typealias AnyFlow = Flow<Any?>
