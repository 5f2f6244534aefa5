/*
 * Every value, null included, is accepted and ignored, so onChanged has no side effects at all.
 */
package observers

import androidx.lifecycle.Observer

/**
 * Observer of MainViewModel.events for the screen in [owner] (kind 11 is MainActivity). No event
 * is posted anywhere in the app and the code shows no handling for one, so it only receives.
 */
class MainObserver(val owner: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
    }
}
