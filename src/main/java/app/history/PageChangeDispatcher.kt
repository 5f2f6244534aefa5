/*
 * Turns page-selection events from several pager screens into posted TaskRunnable jobs. The owner
 * is cast according to kind, and the screen's ViewPager posts a TaskRunnable that carries the
 * selected position and a mapped TaskRunnable kind. The mapping is not one-to-one: 0→0, 1→1, 2→3,
 * 3→4, 4→5, 5→9, 6→10, and every other value →11.
 */
package app.history

import androidx.viewpager.widget.ViewPager
import app.login.VehicleTabsFragment
import app.notification.NotificationFragment
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
import app.rate.PageHost
import app.tickets.TicketsPagerFragment
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryTravelActivity

/**
 * The owner must be the type that kind selects, otherwise the cast throws a ClassCastException
 * when a page is selected.
 */
class PageChangeDispatcher(
    val owner: Any,
    val kind: Int
) : SimpleOnPageChangeListener() {

    /**
     * Posting rather than calling directly defers the page request until the pager finishes
     * handling the selection.
     */
    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                val screen = owner as HistoryTabsFragment
                screen.viewPager
                    ?.post(TaskRunnable(position, 0, screen))
            }

            1 -> {
                val screen = owner as NotificationFragment
                screen.viewPager
                    ?.post(TaskRunnable(position, 1, screen))
            }

            // Unlike kinds 0 and 1, these branches assert the pager is non-null, so a null pager
            // throws instead of skipping.
            2 -> {
                val screen = owner as PageHost
                screen.viewPager!!
                    .post(TaskRunnable(position, 3, screen))
            }

            3 -> {
                val screen = owner as TicketsPagerFragment
                screen.viewPager!!
                    .post(TaskRunnable(position, 4, screen))
            }

            4 -> {
                val screen = owner as VehicleTabsFragment
                screen.viewPager!!
                    .post(TaskRunnable(position, 5, screen))
            }

            // The activity kinds reach their pager through the binding's vpContainer.
            5 -> {
                val screen = owner as PaymentHistoryActivity
                (screen.binding.vpContainer as ViewPager)
                    .post(TaskRunnable(position, 9, screen))
            }

            6 -> {
                val screen = owner as TabHistoryActivity
                (screen.binding.vpContainer as ViewPager)
                    .post(TaskRunnable(position, 10, screen))
            }

            else -> {
                // Any kind above 6 or below 0 ends up here and expects a TabHistoryTravelActivity.
                val screen = owner as TabHistoryTravelActivity
                (screen.binding.vpContainer as ViewPager)
                    .post(TaskRunnable(position, 11, screen))
            }
        }
    }
}
