/*
 * Gathers a presenter's subscriptions in one CompositeDisposable; clear disposes them all yet
 * leaves the container open for later adds, and kind is not read here.
 */
package tasks

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The presenter's holder of running requests (PromotionalCodeActivity gives its presenter one of
 * [kind] 0): what is added is disposed on clear.
 */
class TaskContainer(val kind: Int) {
    private val disposables = CompositeDisposable()

    fun add(task: Disposable) {
        disposables.add(task)
    }

    fun clear() {
        disposables.clear()
    }
}
