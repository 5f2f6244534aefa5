/*
 * Keeps the bike screen's chosen position in step with the page shown, and refreshes the reserve
 * button after each selection.
 */
package pager

import androidx.viewpager2.widget.ViewPager2
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity.Companion.updateReserveButton

/** The station's position pager: the page shown is the position chosen, and the reserve button follows it. */
class PageChangeCallback(val activity: ChooseBikeActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // getOrNull makes a page index past positionList's end set position to null instead of
        // throwing.
        activity.position = activity.positionList.getOrNull(position)
        activity.updateReserveButton()
    }
}
