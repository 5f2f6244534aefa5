package app.rx

import io.reactivex.disposables.CompositeDisposable

/** A presenter's bag of subscriptions (the kind number is the presenter's, kept as given). */
class DisposableHolder(val kind: Int) : CompositeDisposable()
