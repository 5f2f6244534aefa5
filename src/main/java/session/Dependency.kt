package session

import state.ConfigFetchState
import subscribers.Subscriber

/**
 * Pairs a fetch state with an optional subscriber; the subscriber stays mutable so it can be
 * attached later.
 */
data class Dependency(

   val mutex: ConfigFetchState,

   var subscriber: Subscriber? = null
)
