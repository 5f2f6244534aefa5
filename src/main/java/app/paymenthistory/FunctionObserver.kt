/*
 * Adapts a DispatchFunction into a LiveData Observer that passes each emitted value to it.
 */
package app.paymenthistory

import androidx.lifecycle.Observer
import app.callbacks.DispatchFunction
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: DispatchFunction) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Equality and hashCode follow the wrapped function, so two wrappers of an equal function
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()

}
