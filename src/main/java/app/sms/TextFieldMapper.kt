/*
 * A function object whose mode picks what it does with its argument: modes 0, 1, 3, 4, 8 and the
 * fallback read a password or confirmation text from one of three form bindings, while modes 2, 5,
 * 6 and 7 print a Throwable's stack trace and return Unit. Each argument is cast without a check,
 * so a mismatched type throws ClassCastException.
 */
package app.sms

import app.ui.binding.AddressFormBinding
import databinding.ActivityCreateAccountBinding
import app.ui.binding.RegisterAccountBinding

/**
 * Implementing (Any?) -> Any? lets one class stand in wherever such a function is expected.
 */
class TextFieldMapper(val mode: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> (o as RegisterAccountBinding).passwordInput.text.toString()
            1 -> (o as RegisterAccountBinding).confirmPasswordInput.text.toString()
            2 -> {
                (o as Throwable).printStackTrace()
                Unit
            }
            3 -> (o as AddressFormBinding).passwordInput.text.toString()
            4 -> (o as AddressFormBinding).confirmPasswordInput.text.toString()
            5 -> {
                (o as Throwable).printStackTrace()
                Unit
            }
            6 -> {
                (o as Throwable).printStackTrace()
                Unit
            }
            7 -> {
                (o as Throwable).printStackTrace()
                Unit
            }
            // Modes 8 and above, and negatives, read through the create-account binding's nested
            // content.
            8 -> (o as ActivityCreateAccountBinding).content.passwordInput.text.toString()
            else -> (o as ActivityCreateAccountBinding).content.confirmPasswordInput.text.toString()
        }
    }
}
