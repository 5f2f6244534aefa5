/*
 * Extends MutableLiveData so that every registered observer is wrapped, and every set raises the
 * flag l that the data and all its wrappers share; post and update are other names for postValue
 * and setValue.
 */
package com.dorlemex.documentdetector.controller.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.history.SwitchingObserver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data whose observers get each set value at most once: [l] is set by every new value and
 * cleared by the first observer that passes it on (SwitchingObserver kind 1).
 */
class c_2<T> : MutableLiveData<T>() {
    val l = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, SwitchingObserver(1, this, observer) as Observer<in T>)
    }

    override fun setValue(value: T) {
        // The flag must be raised before super.setValue, because LiveData dispatches to active
        // observers inside that call, and a wrapper that ran first would see it still cleared.
        l.set(true)
        super.setValue(value)
    }

    /** Posts [value] from any thread (the card pages' name for postValue). */
    fun post(value: T) {
        // postValue hands the value to the main thread, where LiveData applies it through
        // setValue, so the overridden setValue still raises l.
        postValue(value)
    }

    /** Sets [value] as the new value (the history screen's name for it). */
    fun update(value: T) {
        setValue(value)
    }
}
