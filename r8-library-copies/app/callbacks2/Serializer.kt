// R8 copies of library internals cut out of Serializer (no public counterpart; not compiled; see README).
// The whole class: Kotlin function adapters R8 made for library SAM interfaces (RxJava Consumer for RxKotlin subscribeBy, the DataStore corruption handler). No project file constructs it.
package app.callbacks2

import datastore.CorruptionCallback
import datastore.CorruptionError
import observers.ResultObserver

// Both kinds keep the same action; kind only selects the constructor variant.
class Serializer(kind: Int, @JvmField val action: (Any?) -> Any?) : ResultObserver<Any?>,
    CorruptionCallback {

    /**
     * Throws NullPointerException when action returns null; apply passes null through.
     */
    override fun accept(value: Any?) {
        action(value)!!
    }
    override fun apply(request: CorruptionError): Any? = action(request)
}
