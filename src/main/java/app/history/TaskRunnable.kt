package app.history

import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.audio.AudioFocusHolder
import com.google.android.exoplayer2.util.Log as LogUtil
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

/**
 * Runs one deferred action chosen by kind. The meaning of position depends on kind: a page index,
 * a font failure reason, an audio focus change code, a view id, or a value passed to the side
 * sheet.
 */
class TaskRunnable(
    val position: Int,
    val kind: Int,
    val target: Any,
) : Runnable {

    /**
     * Starts at page 0, which is what the first post from a host fragment needs.
     */
    constructor(fragment: BaseFragment, kind: Int) : this(0, kind, fragment)

    override fun run() {
        val pos = position
        when (kind) {
            0 -> { // HistoryTabsFragment: carrega a página
                val frag = target as HistoryTabsFragment
                frag.adapter!!.getItem(pos)
            }
            1 -> { // NotificationFragment: carrega a página
                val frag = target as NotificationFragment
                frag.adapter?.getItem(pos)
            }
            2 -> { // FontCallback: avisa a falha ao carregar a fonte
                val frag = target as ResourcesCompat.FontCallback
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
                if (page is CreditCardContract) page.javaClass
            }

            // Audio focus change, where pos is the focus change code.
            8 -> {
                val h = target as AudioFocusHolder
                val mgr = h.manager
                when (pos) {
                    -3, -2 -> { // perda transitória (-2) ou com duck (-3)
                        // Ducking (-3) only pauses when the attributes type is 1. Otherwise the
                        // state is set to 3 and playback continues, so the pause below is skipped.
                        if (pos != -2) {
                            val attributes = mgr.attributes
                            if (!(attributes != null && attributes.type == 1)) {
                                mgr.setFocusState(3)
                                return
                            }
                        }
                        val exo = mgr.playerControl?.player
                        if (exo != null) {
                            val wasPlaying = exo.getPlayWhenReady()
                            // Remembers whether playback was requested, so that a later gain can
                            // resume it.
                            exo.updatePlayWhenReady(0, if (wasPlaying) 2 else 1, wasPlaying)
                        }
                        mgr.setFocusState(2)
                    }

                    -1 -> { // LOSS
                        val exo = mgr.playerControl?.player
                        if (exo != null) {
                            val wasPlaying = exo.getPlayWhenReady()
                            exo.updatePlayWhenReady(-1, if (!wasPlaying) 1 else 2, wasPlaying)
                        }
                        // A permanent loss gives focus up after the player is updated. Any later
                        // playback must ask for focus again.
                        mgr.releaseFocus()
                    }

                    1 -> { // GAIN
                        // The focus state is set before the player is told it may play again.
                        mgr.setFocusState(1)
                        val exo = mgr.playerControl?.player
                        if (exo != null) {
                            exo.updatePlayWhenReady(1, 1, exo.getPlayWhenReady())
                        }
                    }

                    else -> LogUtil.w("AudioFocusManager", "Unknown focus change type: " + pos)
                }
            }
            9 -> { // PaymentHistoryActivity: carrega a página
                val act = target as PaymentHistoryActivity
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
                // Here pos is a view id inside the bottom navigation, not a page index.
                val view = (activity.binding.bottomNavigation as BottomNavigationView)
                    .findViewById<View>(pos)
                view.performClick()
            }

            else -> {
                val behavior = target as SideSheetBehavior<View>
                behavior.state = pos
            }
        }
    }
}
