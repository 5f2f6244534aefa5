// R8 copies of library internals cut out of ActivityRef (no public counterpart; not compiled; see README).
// The whole class: Kotlin stdlib DeepRecursiveScopeImpl (DeepRecursiveScope is sealed to the stdlib). No project file uses it.
package runtime

import kotlin.DeepRecursiveScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Holds a deep recursive function together with the continuation, argument and result of its pending call.
 */
class ActivityRef :
    DeepRecursiveScope<Unit, Any?>(), Continuation<Any?> {
    var function: Function3<*, *, *, *>? = null

    private var cont: Continuation<*>? = null

    /**
     * Argument of the pending recursive call.
     */
    private var ex: Any? = null

    /**
     * Completion result.
     */
    private var result: Result<Any?> = Result.success(null)

    /**
     * Stores the caller's continuation and argument, then always suspends. The call finishes only
     * when that stored continuation is resumed.
     */
    override suspend fun callRecursive(value: Unit): Any? {
        return suspendCoroutineUninterceptedOrReturn { orig ->
            cont = orig
            ex = value
            COROUTINE_SUSPENDED
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    /**
     * Completion drops the pending continuation and keeps the result. Nothing is resumed here.
     */
    override fun resumeWith(result: Result<Any?>) {
        cont = null
        this.result = result
    }


}
