/*
 * Spinner listener for gender selection: on each selection it turns the shown item text black and
 * stores the id of the gender at that position on the activity, as a string.
 */
package app.profile

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import kotlin.jvm.internal.Ref

class GenderSelectedListener(
    private val activity: ProfileEditActivity,
    private val genders: Ref.ObjectRef<MutableList<Gender>>
) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Child 0 is the spinner's shown item; the cast throws if it is null or not a TextView.
        val textView: View? = parent?.getChildAt(0)
        (textView as TextView).setTextColor(Color.BLACK)
        // The list is read through the Ref at call time, so a list swapped in later is used.
        activity.gender = genders.element[position].id.toString()
    }
}
