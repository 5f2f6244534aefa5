/*
 * Passes a successful task's result to the callback and drops null results, so the callback only
 * ever receives a non-null value.
 */
package listeners

import com.google.android.gms.tasks.OnSuccessListener

/** Hands a task's result to [callback]; [kind] tells the map screen's two location tasks apart (3 last location, 4 settings check). */
class SuccessAdapter(private val kind: Int, private val callback: (Any) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        if (result != null) callback(result)
    }
}
