package listeners

import android.view.View
import androidx.fragment.app.Fragment

/** The video screen's close button (kind 22): closes the screen that shows the video. */
class ClickHandler(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If the fragment is no longer attached, its activity is null and the click does nothing.
        fragment.activity?.finish()
    }
}
