/*
 * A ViewModel holding one LiveData slot of any type, null allowed, that survives configuration
 * changes.
 */
package common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * MainActivity's view model: the activity observes [events] while it lives. Nothing in the app
 * posts to it yet, so the observer never fires.
 */
class MainViewModel : ViewModel() {
    val events = MutableLiveData<Any?>()
}
