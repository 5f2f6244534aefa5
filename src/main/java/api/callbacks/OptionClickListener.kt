/*
 * Provides click handling for two screens, chosen by the type passed in. Type 0 serves the
 * NewPasswordActivity recovery options. It records which option was tapped, reads that option's
 * label and key from the ForgotPassword data, and reconfigures the contact field's hint, keyboard
 * and input mask. The key it stores in selectedTypeName later decides how the request is submitted
 * and how the reply is handled. Any other type shares a Bitmap from an ObmeRixActivity as a PNG
 * through the system chooser. The extension properties give the binding and model fields the names
 * used here.
 */
package api.callbacks

import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.text.InputType
import android.view.View
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ForgotPassword
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.obmerix.ObmeRixActivity
import app.config.UiHelper
import app.config.PlateTextWatcher
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ForgotPasswordType
import Z1.ActivityNewPasswordBinding

// The recovery screen's binding and models under the names these listeners use for them.
internal val ActivityNewPasswordBinding.textSelectedOption get() = helperText
internal val ActivityNewPasswordBinding.inputContact get() = inputLayout
internal val ActivityNewPasswordBinding.buttonCountryFlag get() = ivFlag
internal val ActivityNewPasswordBinding.buttonConfirm get() = btConfirm
private val ForgotPasswordType.type get() = key
private val Country.phoneMask get() = mask

/**
 * The type must match the target and data: type 0 needs a NewPasswordActivity with ForgotPassword
 * data, and any other value needs an ObmeRixActivity with a Bitmap. A mismatch throws a
 * ClassCastException.
 */
class OptionClickListener(
    val target: BaseActivity,
    val data: Parcelable,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // picks a recovery option and prepares the input field for it
            0 -> {
                val activity = target as NewPasswordActivity
                activity.apply {
                    when (view) {
                        binding.radioOption1 -> {
                            selectedTypeIndex = 0
                        }
                        binding.radioOption2 -> {
                            selectedTypeIndex = 1
                        }
                        binding.radioOption3 -> {
                            selectedTypeIndex = 2
                        }
                    }
                    binding.textSelectedOption.visibility = View.VISIBLE
                    val newPassword = data as ForgotPassword
                    val title =
                        newPassword.types!![selectedTypeIndex!!].label
                    binding.textSelectedOption.text = title
                    // Text typed for a previous option is cleared so it is not run through the new
                    // option's mask.
                    binding.inputContact.editText?.text?.clear()
                    // The key's text is compared with "CELULAR", "CPF" and "EMAIL" here and by the
                    // submit and reply code.
                    selectedTypeName =
                        newPassword.types!![selectedTypeIndex!!].type.toString()
                    when (selectedTypeName) {
                        "CELULAR" -> {
                            binding.buttonCountryFlag.visibility = View.VISIBLE
                            binding.inputContact.hint = "Telefone"
                            binding.inputContact.editText?.inputType = InputType.TYPE_CLASS_PHONE
                            // The old watcher is removed before it is replaced, so masks from
                            // earlier selections do not stack on the field.
                            binding.inputContact.editText?.removeTextChangedListener(maskWatcher)
                            // A country without a mask gets no watcher, which leaves the phone
                            // field unformatted.
                            maskWatcher = if (selectedCountry.phoneMask != null && binding.inputContact.editText != null)
                                PlateTextWatcher(
                                    selectedCountry.phoneMask!!,
                                    binding.inputContact.editText!!,
                                    formValid,
                                    activity
                                )
                            else null
                            maskWatcher?.let { binding.inputContact.editText?.addTextChangedListener(it) }
                        }
                        "CPF" -> {
                            binding.buttonCountryFlag.visibility = View.GONE
                            binding.inputContact.hint = "CPF"
                            binding.inputContact.editText?.inputType = InputType.TYPE_CLASS_NUMBER
                            binding.inputContact.editText?.removeTextChangedListener(maskWatcher)
                            // CPF uses a fixed pattern that does not depend on the selected
                            // country.
                            maskWatcher = if (binding.inputContact.editText != null) PlateTextWatcher(
                                "###.###.###-##",
                                binding.inputContact.editText!!,
                                formValid,
                                activity
                            ) else null
                            binding.inputContact.editText?.addTextChangedListener(maskWatcher)
                        }
                        "EMAIL" -> {
                            binding.buttonCountryFlag.visibility = View.GONE
                            binding.inputContact.hint = "E-mail"
                            binding.inputContact.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            // Email removes the mask but keeps the reference in maskWatcher.
                            // Removing it again on the next selection has no effect.
                            binding.inputContact.editText?.removeTextChangedListener(maskWatcher)
                        }
                    }
                    // The field, the keyboard and the confirm button become visible only after an
                    // option is picked.
                    binding.inputContact.editText?.visibility = View.VISIBLE
                    binding.inputContact.editText?.requestFocus()
                    activity.showKeyboardAndScroll()
                    binding.buttonConfirm.visibility = View.VISIBLE
                }
            }
            // shares the QR code image
            else -> {
                val activity = target as ObmeRixActivity
                val bm = data as Bitmap
                val share = Intent(Intent.ACTION_SEND)
                share.action = Intent.ACTION_SEND
                // The bitmap is saved through UiHelper to obtain a content URI that other apps can
                // receive.
                val uri = UiHelper.saveImageForSharing(view.context, bm)
                share.putExtra(Intent.EXTRA_STREAM, uri)
                // Without read permission on the URI, the receiving app could not open the image.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                share.type = "image/png"
                // Wrapping the intent in a chooser makes the user pick a target app on every
                // share.
                val chooser = Intent.createChooser(share, activity.resources.getText(R.string.label_send_to))
                activity.startActivity(chooser)
            }
        }
    }
}
