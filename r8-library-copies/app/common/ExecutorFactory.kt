// R8 copies of library internals cut out of ExecutorFactory (no public counterpart; not compiled; see README).
// The whole class: firebase-common-ktx FirebaseCommonKtxRegistrar component factories (Qualified executors as coroutine dispatchers); the served firebase-components 17.0.1 / firebase-annotations 16.1.0 have no Qualified or executor qualifiers, and no project file constructs it.
package app.common

import kotlinx.coroutines.asCoroutineDispatcher
import com.google.firebase.components.ComponentFactory
import app.di.QualifiedKey
import com.google.firebase.components.ComponentContainer as ActivityElderlyBinding
import app.qualifier.BackgroundQualifier
import app.qualifier.BlockingQualifier
import app.qualifier.LightweightQualifier
import app.qualifier.SequentialQualifier
import java.util.concurrent.Executor

/**
 * index picks which qualified Executor is wrapped as a coroutine dispatcher.
 */
class ExecutorFactory(@JvmField val index: Int) : ComponentFactory<Any?> {

    /**
     * The executor is looked up from the container on every call, and nothing is cached here.
     */
    override fun create(container: ActivityElderlyBinding): Any? {
        when (index) {
            1 -> {
                val executor: Any = container.get(QualifiedKey(BlockingQualifier::class.java, Executor::class.java))
                return (executor as Executor).asCoroutineDispatcher()
            }

            2 -> {
                val executor: Any = container.get(QualifiedKey(LightweightQualifier::class.java, Executor::class.java))
                return (executor as Executor).asCoroutineDispatcher()
            }

            3 -> {
                val executor: Any = container.get(QualifiedKey(BackgroundQualifier::class.java, Executor::class.java))
                return (executor as Executor).asCoroutineDispatcher()
            }

            else -> {
                val executor: Any = container.get(QualifiedKey(SequentialQualifier::class.java, Executor::class.java))
                return (executor as Executor).asCoroutineDispatcher()
            }
        }
    }

    /**
     * Shared instances, one per index, so callers need not build their own factories.
     */
    companion object {
        @JvmField
        val defaultExecutor: ExecutorFactory = ExecutorFactory(0)

        @JvmField
        val blockingExecutor: ExecutorFactory = ExecutorFactory(1)

        @JvmField
        val lightweightExecutor: ExecutorFactory = ExecutorFactory(2)

        @JvmField
        val backgroundExecutor: ExecutorFactory = ExecutorFactory(3)

        @JvmField
        val sequentialExecutor: ExecutorFactory = ExecutorFactory(4)
    }
}
