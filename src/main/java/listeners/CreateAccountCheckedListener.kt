/*
 * One listener class for both agreement boxes, told apart by kind.
 */
package listeners

import android.widget.CompoundButton
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

/**
 * The account creation's agreement boxes: kind 0 the terms, kind 1 the data consent. The choice is
 * kept and the form checked again.
 */
class CreateAccountCheckedListener(
    private val activity: CreateAccountActivity,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Any kind other than 0 updates the consent flag.
        if (kind == 0) {
            activity.isTermsAccepted = isChecked
        } else {
            activity.isConsentAccepted = isChecked
        }
        // refresh runs after either flag changes, so the form's state reflects the box just
        // toggled.
        activity.refresh()
    }
}
