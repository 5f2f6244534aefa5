/*
 * Nests the countdown's types so callers name them through CountdownState; only the snapshot
 * carries data, while the view state and the end state are markers told apart by type.
 */
package com.jallelor.sdk.crop

/**
 * The capture countdown's states as its users see them: the view state the GPA machine sends to the
 * screen, the snapshots forwarded to the host as updates, and the session's end states.
 * Written from its callers, with only the members they use.
 */
class CountdownState {
    /** A countdown snapshot: its title, the time elapsed and its text. */
    interface Snapshot {
        fun title(): String?
        fun elapsed(): Long
        fun text(): String?
    }

    /** The view state the GPA machine hands to the screen; its users read no member of it. */
    open class GpaViewState

    /**
     * Sealed with Failed as its only case, so a when over it needs just that one branch.
     */
    sealed class SessionState {
        object Failed : SessionState()
    }
}
