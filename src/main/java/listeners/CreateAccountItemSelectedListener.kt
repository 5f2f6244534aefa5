/*
 * Keeps the screen's gender code in step with the spinner's current choice.
 */
package listeners

import android.view.View
import android.widget.AdapterView
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

/** The account creation's gender spinner (kind 0): the chosen gender's code becomes the one sent. */
class CreateAccountItemSelectedListener(
    private val activity: CreateAccountActivity,
    private val kind: Int
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The item must be a Gender or null, or the cast throws. With no item, toString on the
        // null id yields the text "null".
        val gender = parent?.getItemAtPosition(position) as Gender?
        activity.gender = gender?.id.toString()
    }

    /**
     * Clearing the selection leaves the last chosen code in place.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
