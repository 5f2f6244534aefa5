/*
 * A bottom sheet whose whole content is one padded TextView. The caller creates it, sets
 * vehicleName and listener, and then shows it on an activity.
 */
package filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet the map shows once a bike's release is asked for (ReleaseConfirmClickListener): the
 * vehicle's name; [listener] is the map screen that opened it.
 */
class FilterState : BottomSheetDialogFragment() {
    var listener: Any? = null

    /**
     * Read only when the view is created, so set it before showing; changing it later does not
     * update the text on screen.
     */
    var vehicleName: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            text = vehicleName
            // Converts 24 dp to pixels; for example, a density of 2.0 gives 48 px.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }

    fun show(activity: FragmentActivity) = show(activity.supportFragmentManager, "FilterState")

    companion object {
        @JvmStatic
        fun newInstance(): FilterState = FilterState()
    }
}
