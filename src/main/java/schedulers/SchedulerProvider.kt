/*
 * io and scheduler hold the same shared Schedulers.io() instance. mainThread and getMainThread()
 * both give RxAndroid's main-thread scheduler, so callers can use either name.
 */
package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The RxJava schedulers the requests use, under the names their callers read: requests subscribe
 * on the IO scheduler and are observed on Android's main thread.
 */
object SchedulerProvider {
    @JvmField
    val io: Scheduler = Schedulers.io()

    @JvmField
    val scheduler: Scheduler = Schedulers.io()

    @JvmField
    val mainThread: Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun getMainThread(): Scheduler = AndroidSchedulers.mainThread()
}
