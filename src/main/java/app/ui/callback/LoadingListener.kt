/*
 * Every member has an empty default body. showLoading and onLoadingEnd share no state here, so a
 * host that shows progress in the first must hide it in the second.
 */
package app.ui.callback

/**
 * A screen that hosts the terms dialog: told when the terms were accepted or refused, and when
 * its loading starts and ends. Each member does nothing unless the screen overrides it.
 */
interface LoadingListener {
    /** The terms were accepted (the terms request answered 200 without error). */
    fun onSuccess() {}

    /** The user refused the terms. */
    fun onTermsRefused() {}

    fun showLoading() {}

    fun onLoadingEnd() {}
}
