/*
 * Lets any masked-input screen receive one validity signal without knowing which button check that
 * screen has.
 */
package app.config

/**
 * A screen whose masked inputs (PlateTextWatcher, InputTextWatcher) report that their text became
 * valid (some screens name it RefreshInterface). The screens name their submit-button check
 * differently; each overrides the one it has, the others do nothing, and [onMaskValidated] runs
 * them all.
 */
interface WelroFenResponseListener {
    /**
     * Calls every hook in the order shown, button checks before refresh; a screen overriding
     * several of them gets each called once per validation.
     */
    fun onMaskValidated() {
        updateButtonState()
        updateLoginButtonState()
        updateSubmitButton()
        updateConfirmButton()
        refresh()
    }

    fun updateButtonState() {}

    fun updateLoginButtonState() {}

    fun updateSubmitButton() {}

    fun updateConfirmButton() {}

    fun refresh() {}
}
