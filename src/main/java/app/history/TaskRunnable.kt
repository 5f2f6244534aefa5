/*
 * Performs one deferred action, usually posted to a ViewPager's message queue, and picks that
 * action from kind. For most kinds, position is a page index passed to the target's adapter
 * getItem. For kind 2 it is a font failure reason, for kind 12 a view id inside the bottom
 * navigation, and in the fallback branch a SideSheetBehavior state. target must match the type
 * that kind casts to, or run throws a ClassCastException.
 */
package app.history

import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.base.BaseFragment
import app.home.pages.CreditCardContract
import app.home.pages.TabsFragment
import app.home.pages.WalletFragment2
import app.login.VehicleTabsFragment
import app.notification.NotificationFragment
import app.rate.PageHost
import app.tickets.TicketsPagerFragment
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryTravelActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.sidesheet.SideSheetBehavior

class TaskRunnable(
    val position: Int,
    val kind: Int,
    val target: Any,
) : Runnable {

    /**
     * Used for targets where the position is irrelevant; it fixes position at 0.
     */
    constructor(fragment: BaseFragment, kind: Int) : this(0, kind, fragment)

    override fun run() {
        val pos = position
        when (kind) {
            0 -> { // HistoryTabsFragment: carrega a página
                val frag = target as HistoryTabsFragment
                // The non-null assertion throws if the adapter has not been set. This holds for
                // HistoryTabsFragment because it sets the adapter before posting.
                frag.adapter!!.getItem(pos)
            }
            1 -> { // NotificationFragment: carrega a página
                val frag = target as NotificationFragment
                frag.adapter?.getItem(pos)
            }
            2 -> { // FontCallback: avisa a falha ao carregar a fonte
                val frag = target as ResourcesCompat.FontCallback
                // Here the position value is passed on as the failure reason code.
                frag.onFontRetrievalFailed(pos)
            }
            3 -> { // PageHost: carrega a página
                val frag = target as PageHost
                frag.adapter?.getItem(pos)
            }
            4 -> { // TicketsPagerFragment: carrega a página
                val frag = target as TicketsPagerFragment
                frag.adapter?.getItem(pos)
            }
            5 -> { // VehicleTabsFragment: carrega a página
                val frag = target as VehicleTabsFragment
                frag.adapter.getItem(pos)
            }
            6 -> { // TabsFragment: carrega a página
                val frag = target as TabsFragment
                frag.adapter?.getItem(pos)
            }
            7 -> { // WalletFragment2: carrega a página
                val frag = target as WalletFragment2
                val page = frag.adapter?.getItem(pos)
                // The page's class is only read when it implements CreditCardContract.
                if (page is CreditCardContract) page.javaClass
            }

            9 -> { // PaymentHistoryActivity: carrega a página
                val act = target as PaymentHistoryActivity
                // This branch and kind 10 assert a non-null pagerAdapter, while kind 11 uses a
                // safe call.
                act.pagerAdapter!!.getItem(pos)
            }
            10 -> { // TabHistoryActivity: carrega a página
                val act = target as TabHistoryActivity
                act.pagerAdapter!!.getItem(pos)
            }

            11 -> { // TabHistoryTravelActivity: carrega a página
                val act = target as TabHistoryTravelActivity
                act.pagerAdapter?.getItem(pos)
            }
            12 -> { // MainActivity: performClick por view do BottomNavigationView
                val activity = target as MainActivity
                val view = (activity.binding.bottomNavigation as BottomNavigationView)
                    .findViewById<View>(pos)
                view.performClick()
            }

            else -> {
                // Reached by kind 8, by any value above 12 and by negative values. pos is applied
                // directly as the side sheet's state.
                val behavior = target as SideSheetBehavior<View>
                behavior.state = pos
            }
        }
    }
}
