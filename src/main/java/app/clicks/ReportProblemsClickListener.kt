/*
 * Routes a click by the action fixed at construction: 0 closes the report screen, any other value
 * opens the report form as a dialog.
 */
package app.clicks

import android.view.View
import app.ui.callback.ReportFormFragment
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity

class ReportProblemsClickListener(private val activity: ReportProblemsActivity, private val action: Int) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 closes the screen, any other action opens the report dialog
        when (action) {
            0 -> activity.finish()
            else -> {
               val fm = activity.supportFragmentManager
                // Every click creates a new dialog, shown under the tag Remove_vehicle.
                ReportFormFragment().apply {
                    targetFragment
                    show(fm,"Remove_vehicle")
                }
            }
        }
    }

}
