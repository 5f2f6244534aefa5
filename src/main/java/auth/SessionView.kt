package auth


/** A screen told that the session expired. */
interface SessionView {
    fun onSessionExpired(throwable: String) {}
}
