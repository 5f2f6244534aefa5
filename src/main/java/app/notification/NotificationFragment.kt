/*
 * Holds only the tab's pager and adapter; both start null and nothing here sets them.
 */
package app.notification

import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.history.TabPagerAdapter

/** The home screen's notifications tab; its pages are loaded when the pager shows them. */
class NotificationFragment : BaseFragment() {
    var viewPager: ViewPager? = null
    var adapter: TabPagerAdapter? = null
}
