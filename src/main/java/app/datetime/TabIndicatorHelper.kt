/*
 * Serves as a Task continuation that logs a failed fetch and always yields null, and as slide
 * listeners whose callbacks do nothing. The kind field decides how the object methods behave. The
 * companion holds one shared static slot.
 */
package app.datetime

import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.ncorti.slidetoact.SlideToActView
import com.ncorti.slidetoact.SlideToActView.OnSlideCompleteListener
import com.ncorti.slidetoact.SlideToActView.OnSlideResetListener

class TabIndicatorHelper(val kind: Int = 0) : Continuation<Any?, Any?>,
    OnSlideCompleteListener, OnSlideResetListener, Cloneable {

    companion object {
        /**
         * Java callers see this as a plain static field. Nothing shown here assigns it, so it
         * starts null.
         */
        @JvmField
        var instance: TabIndicatorHelper? = null

    }

    override fun onSlideComplete(view: SlideToActView) {
    }

    override fun onSlideReset(view: SlideToActView) {
    }

    // Kind 6 acts as a null placeholder in cloning, equality, hashing and printing.
    public override fun clone(): Any {
        return when (kind) {
            // This returns the same instance rather than a copy. Any other kind refuses to be
            // cloned.
            6 -> this
            else -> throw CloneNotSupportedException()
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // For example, a kind 6 instance equals null and itself but not another kind 6
            // instance.
            6 -> other == null || other === this
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            6 -> 0
            else -> super.hashCode()
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // A failure is only logged and its exception is not rethrown. The null result means the
        // chained task succeeds with null either way.
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    override fun toString(): String {
        return when (kind) {
            6 -> "null"
            else -> super.toString()
        }
    }
}
