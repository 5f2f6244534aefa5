// R8 copies of library internals cut out of Dependency (no public counterpart; not compiled; see README).
// The whole class: firebase-sessions SessionsDependencies.Dependency (Mutex and SessionSubscriber, not served). No project file uses it.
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
