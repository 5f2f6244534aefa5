package app.datetime

import android.os.Looper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
import androidx.sqlite.db.SupportSQLiteOpenHelper as Component
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.firebase.components.Component as WorkGraphNode
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.tracing.ComponentMonitor
import com.ncorti.slidetoact.SlideToActView
import com.ncorti.slidetoact.SlideToActView.OnSlideCompleteListener
import com.ncorti.slidetoact.SlideToActView.OnSlideResetListener
import com.ncorti.slidetoact.SlideToActView.OnSlideUserFailedListener
import io.reactivex.Observable

/**
 * The kind picks the behaviour of clone. Kind 0 comes from the Observable constructor and kind 6
 * from the Boolean constructor.
 */
class ComponentProcessor(val kind: Int = 0) : OnSlideCompleteListener, OnSlideResetListener, OnSlideUserFailedListener,
    Factory, Cloneable {

    /**
     * The Observable argument is not stored and only selects kind 0.
     */
    constructor(call: Observable<*>) : this(0)

    /**
     * The Boolean value is ignored, and every instance built this way has kind 6.
     */
    constructor(flag: Boolean) : this(6)

    override fun onSlideComplete(view: SlideToActView) {
    }

    /**
     * The framework helper is built from the configuration's context, name, callback and
     * no-backup flag.
     */
    override fun create(args: Configuration): Component {
        return FrameworkSQLiteOpenHelperFactory().create(args)
    }

    public override fun clone(): Any {
        // Kind 6 returns a fresh instance rather than this one, so clones are equal only by
        // reference identity. Other kinds cannot be cloned.
        return when (kind) {
            6 -> ComponentProcessor(6)
            else -> throw CloneNotSupportedException()
        }
    }

    override fun onSlideReset(view: SlideToActView) {
    }

    override fun onSlideFailed(view: SlideToActView, isOutside: Boolean) {
    }

    // Named components get their factory wrapped in a tracing factory; the registrar's own list
    // is never modified.
    fun processComponents(
        components: ComponentRegistrar
    ): List<WorkGraphNode<*>> {
        return ComponentMonitor().processRegistrar(components)
    }

    companion object {
        @JvmStatic
        fun isMainThread(): Boolean {
            // This is true only on the main thread. On a thread without a Looper, myLooper() is
            // null, so the check returns false.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }
}
