package app.rx

import io.reactivex.disposables.CompositeDisposable

/**
 * A presenter's bag of subscriptions (the kind number is the presenter's, kept as given). A function,
 * as CompositeDisposable, which the presenters cast the bag to, is final.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DisposableHolder(kind: Int): CompositeDisposable = CompositeDisposable()
