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
