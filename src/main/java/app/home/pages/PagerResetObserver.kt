/*
 * Whenever the observed string value changes, this observer scrolls the given ViewPager back to
 * page 0, whatever mode it was given.
 */
package app.home.pages

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

class PagerResetObserver(val viewPager: ViewPager, val mode: Int) : Observer<String> {
    override fun onChanged(value: String) {
        when (mode) {
            0 -> {
                viewPager.currentItem = 0
            }
            else -> viewPager.currentItem = 0
        }
    }
}
