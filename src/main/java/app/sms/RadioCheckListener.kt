/*
 * Switches a registration screen between the personal (CPF) and company (CNPJ) document forms when
 * a radio button or check box changes. The screen number picks the activity: 0 casts the target to
 * RegisterAccountActivity, and any other value casts it to CreateAccountActivity, so the target
 * must be of that type. Both branches run the same steps on their own binding, validity flags and
 * watchers.
 */
package app.sms

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity

class RadioCheckListener(private val target: BaseActivity, private val screen: Int) : RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener {

    /** On a company check box: checked is the company choice, unchecked the personal one (radio_physical). */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) =
        onCheckedChanged(null, if (isChecked) button.id else R.id.radio_physical)

    /**
     * Every change first clears the three validity flags and the date of birth field, so nothing
     * validated under the previous choice carries over.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (screen) {
            0 -> {
                (target as RegisterAccountActivity).apply {
                    cpfValid.set(false)
                    cnpjValid.set(false)
                    dobValid.set(false)
                    binding.dob.setText("")
                    // Only radio_physical selects the personal form. Any other id selects the
                    // company form, including the check box's own id passed by the CompoundButton
                    // overload.
                    when (checkedId) {
                        R.id.radio_physical -> {
                            // Switching to personal clears terms acceptance and shows the radio
                            // group and CPF field again.
                            termsAccepted = false
                            binding.radioGroup.visibility = View.VISIBLE
                            binding.cpfContainer.visibility = View.VISIBLE
                            binding.cnpjContainer.visibility = View.GONE
                            binding.documentContainer.hint = getString(R.string.register_account_cpf_hint)
                            binding.documentNumberCpf.text?.clear()
                            // Removing the watcher before adding it keeps at most one copy
                            // attached. Otherwise, toggling back and forth would stack duplicate
                            // watchers on the field.
                            binding.documentNumberCpf.removeTextChangedListener(cpfWatcher)
                            binding.documentNumberCpf.addTextChangedListener(cpfWatcher)
                        }
                        else -> {
                            // The company choice marks terms accepted and date of birth valid in
                            // advance, and hides the radio group along with the CPF field.
                            termsAccepted = true
                            dobValid.set(true)
                            binding.radioGroup.visibility = View.GONE
                            binding.cpfContainer.visibility = View.GONE
                            binding.cnpjContainer.visibility = View.VISIBLE
                            binding.documentContainer.hint = getString(R.string.register_account_cnpj_hint)
                            binding.documentNumberCnpj.text?.clear()
                            binding.documentNumberCnpj.removeTextChangedListener(cnpjWatcher)
                            binding.documentNumberCnpj.addTextChangedListener(cnpjWatcher)
                        }
                    }
                }
            }
            else -> {
                (target as CreateAccountActivity).apply {
                    // Same sequence as screen 0, but on the CreateAccountActivity fields under
                    // binding.content and its mask watchers.
                    isCpfValid.set(false)
                    isCnpjValid.set(false)
                    isDobValid.set(false)
                    binding.content.dob.setText("")
                    when (checkedId) {
                        R.id.radio_physical -> {
                            isTermsAccepted = false
                            binding.content.radioGroup.visibility = View.VISIBLE
                            binding.content.cpfContainer.visibility = View.VISIBLE
                            binding.content.cnpjContainer.visibility = View.GONE
                            binding.content.documentContainer.hint = getString(R.string.register_account_cpf_hint)
                            binding.content.documentNumberCpf.text?.clear()
                            binding.content.documentNumberCpf.removeTextChangedListener(cpfMaskWatcher)
                            binding.content.documentNumberCpf.addTextChangedListener(cpfMaskWatcher)
                        }
                        else -> {
                            // As above, the company choice presets terms and date of birth as
                            // valid.
                            isTermsAccepted = true
                            isDobValid.set(true)
                            binding.content.radioGroup.visibility = View.GONE
                            binding.content.cpfContainer.visibility = View.GONE
                            binding.content.cnpjContainer.visibility = View.VISIBLE
                            binding.content.documentContainer.hint = getString(R.string.register_account_cnpj_hint)
                            binding.content.documentNumberCnpj.text?.clear()
                            binding.content.documentNumberCnpj.removeTextChangedListener(cnpjMaskWatcher)
                            binding.content.documentNumberCnpj.addTextChangedListener(cnpjMaskWatcher)
                        }
                    }
                }
            }
        }
    }
}
