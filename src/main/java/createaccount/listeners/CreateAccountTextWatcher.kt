/*
 * Each instance watches one create-account field, chosen by the action code. After each change it
 * updates a flag on the activity and calls refresh. Code 0 is the name field, which also resizes
 * counterText; codes 2 and 4 mark two further fields as filled; code 5 validates the email. Any
 * other code only refreshes. Only onTextChanged does any work.
 */
package createaccount.listeners

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

 class CreateAccountTextWatcher(
        private val activity: CreateAccountActivity,
        private val action: Int
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            when (action) {
                0 -> {
                    // isNullOrBlank makes whitespace-only input count as empty.
                    activity.isNameValid = !s.isNullOrBlank()
                    activity.refresh()

                    // Asserts s is non-null. A 19-character name gives counterText titleTextSize;
                    // 18 characters or fewer give subtitleTextSize.
                    val currentSize = s?.length!!
                    if (currentSize > 18) {
                        activity.binding.content.counterText.textSize = activity.titleTextSize
                    } else {
                        activity.binding.content.counterText.textSize = activity.subtitleTextSize
                    }
                }

                2 -> {
                    activity.secondFieldFilled = !s.isNullOrBlank()
                    activity.refresh()
                }

                4 -> {
                    activity.thirdFieldFilled = !s.isNullOrBlank()
                    activity.refresh()
                }

                5 -> {
                    // The pattern is matched against tieEmail's text, not s, so this check
                    // reflects s only when the watcher is attached to tieEmail.
                    if (!s.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(
                            activity.binding.content.tieEmail.text.toString()
                        ).matches()
                    ) {
                        activity.isEmailValid = true
                        activity.refresh()
                    } else {
                        // A failed check sets the field error and clears emailValid.
                        activity.isEmailValid = false
                        activity.binding.content.tieEmail.error =
                            activity.getString(R.string.error_email)
                        activity.refresh()
                    }
                }

                else -> {
                    activity.refresh()
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
