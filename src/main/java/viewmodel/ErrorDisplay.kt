/*
 * The fields are @JvmField LiveData set with postValue, so the methods can run on any thread, and
 * the values reach observers later, on the main thread. showError and reset touch the same error,
 * progress and capture button fields. They leave instruction, stepCompleted, reviewVisible,
 * statusText, loading, finished and closeVisible as they were.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The upload screen's state (document capture in upload mode): the step's instruction, progress,
 * review and capture button flags, the finished state, and an error box with a title, a message and
 * a button label.
 */
class ErrorDisplay : ViewModel() {
    @JvmField
    val instruction = MutableLiveData<String>()
    @JvmField
    val stepCompleted = MutableLiveData<Boolean>()
    @JvmField
    val reviewVisible = MutableLiveData<Boolean>()
    @JvmField
    val progressVisible = MutableLiveData<Boolean>()
    @JvmField
    val progressMessage = MutableLiveData<String?>()
    @JvmField
    val captureButtonVisible = MutableLiveData<Boolean>()
    @JvmField
    val statusText = MutableLiveData<String?>()
    @JvmField
    val loading = MutableLiveData<Boolean>()
    @JvmField
    val finished = MutableLiveData<Boolean>()
    @JvmField
    val closeVisible = MutableLiveData<Boolean>()
    @JvmField
    val errorTitle = MutableLiveData<String?>()
    @JvmField
    val errorMessage = MutableLiveData<String?>()
    @JvmField
    val errorButton = MutableLiveData<String?>()
    @JvmField
    val errorVisible = MutableLiveData<Boolean>()

    fun setInstruction(text: String?) {
        instruction.postValue(text)
    }

    /** Shows the error box; progress stops and the capture button comes back. */
    fun showError(title: String?, message: String?, button: String?) {
        // postValue keeps only the last value posted before the main thread runs, so if showError
        // is followed quickly by reset, observers see only the reset values.
        errorTitle.postValue(title)
        errorMessage.postValue(message)
        errorButton.postValue(button)
        errorVisible.postValue(true)
        progressVisible.postValue(false)
        captureButtonVisible.postValue(true)
    }

    /** Clears the screen's state when the screen closes. */
    fun clear() {
        // clear adds nothing to reset, so both leave the same fields untouched.
        reset()
    }

    /** Clears the error box and the progress for the next capture. */
    fun reset() {
        errorTitle.postValue(null)
        errorMessage.postValue(null)
        errorButton.postValue(null)
        errorVisible.postValue(false)
        progressVisible.postValue(false)
        progressMessage.postValue(null)
        captureButtonVisible.postValue(true)
    }
}
