/*
 * Every field is @JvmField, so Java code reads it directly without getters. LiveData keeps its
 * latest value, so a screen that subscribes again after a configuration change sees the current
 * state at once. Values set with postValue from any thread reach observers on the main thread.
 */
package viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.capture.ThreadLauncher
import failure.FailureReason

/**
 * The document capture screen's state, posted by the capture controller (app.capture.DocumentCapture)
 * and observed by the screen: status line, busy and capture flags, step popup, framing, preview and
 * instructions; the two callbacks are the screen's capture and close actions.
 */
class CaptureViewModel : ViewModel() {
    /**
     * The two callbacks are plain fields, not LiveData, so nothing is notified when they change
     * and readers must check them for null.
     */
    @JvmField
    var primaryCallback: ThreadLauncher? = null
    @JvmField
    var secondaryCallback: ThreadLauncher? = null
    @JvmField
    val failureReason = MutableLiveData<FailureReason>()
    @JvmField
    val statusColor = MutableLiveData<Int>()
    @JvmField
    val statusIcon = MutableLiveData<Int>()
    /**
     * Declared nullable, so observers must handle a null message.
     */
    @JvmField
    val statusMessage = MutableLiveData<String?>()
    @JvmField
    val statusMessageVisible = MutableLiveData<Boolean>()
    @JvmField
    val captureEnabled = MutableLiveData<Boolean>()
    @JvmField
    val busy = MutableLiveData<Boolean>()
    @JvmField
    val loading = MutableLiveData<Boolean>()
    @JvmField
    val loadingVisible = MutableLiveData<Boolean>()
    @JvmField
    val stepPopupVisible = MutableLiveData<Boolean>()
    @JvmField
    val pausedState = MutableLiveData<Boolean>()
    @JvmField
    val framingVisible = MutableLiveData<Boolean>()
    @JvmField
    val capturingVisible = MutableLiveData<Boolean>()
    @JvmField
    val previewVisible = MutableLiveData<Boolean>()
    @JvmField
    val previewImage = MutableLiveData<Drawable>()
    @JvmField
    val instructionText = MutableLiveData<String>()
    @JvmField
    val illustrationVisible = MutableLiveData<Boolean>()
    @JvmField
    val manualCaptureVisible = MutableLiveData<Boolean>()
}
