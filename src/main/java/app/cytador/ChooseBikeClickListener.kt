package app.cytador

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity

class ChooseBikeClickListener(
    val activity: ChooseBikeActivity,
    val clickAction: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0 closes the screen; any other action shows the current position
        when (clickAction) {
            // 0 closes the activity; any other value shows position info.
            0 -> activity.finish()
            else -> activity.position?.let { activity.showPositionInfo(it) }
        }
    }
}
