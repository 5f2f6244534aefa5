package common

import android.view.View
import kotlinx.coroutines.CoroutineScope
import utils.ViewUtils

/** Helpers the capture screens call: a blocking run of a coroutine block and the view-binding lookup. */
object Helpers {
    /** Runs [block] on the calling thread until it completes, and returns its result. */
    @JvmStatic
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = block)

    /** The child of [rootView] with [id], or null. */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewUtils.findChildViewById<View>(rootView, id)
}
