/*
 * Aliases only: any StateMachine built with Any state, event and side-effect types fits them
 * directly.
 */
package com.jallelor.sdk.utils

import com.tinder.StateMachine

// The SDK's state machines are Tinder StateMachine (pom: com.tinder.statemachine). Its callers name the
// machine, its builders and transitions without type arguments (they cast at each use), as with AnyFlows.
typealias AnyStateMachine = StateMachine<Any, Any, Any>
typealias AnyGraphBuilder = StateMachine.GraphBuilder<Any, Any, Any>
typealias AnyStateBuilder = StateMachine.GraphBuilder<Any, Any, Any>.StateDefinitionBuilder<Any>
/**
 * The star projections let these two accept a transition of any machine, but what they yield must
 * be cast before use.
 */
typealias AnyTransition = StateMachine.Transition<*, *, *>
typealias AnyValidTransition = StateMachine.Transition.Valid<*, *, *>
