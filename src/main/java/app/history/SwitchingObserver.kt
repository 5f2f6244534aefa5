/*
 * A single Observer class whose kind field chooses what a LiveData change does, with owner and
 * target cast to the types that kind needs. Kinds 0, 2 and 3, and any other value, take a
 * VehicleResponse, move the owner's ViewPager back to page 0 and then give the vehicle to the
 * HistoryViewModel target. Kind 1 forwards the value to the target observer. An owner or target of
 * the wrong type for the kind throws ClassCastException.
 */
package app.history

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.login.VehicleTabsFragment
import app.config.HistoryViewModel
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryTravelActivity
import com.dorlemex.documentdetector.controller.utils.c_2

class SwitchingObserver (val kind : Int, val owner : Any, val target : Any) : Observer<Any?> {
    override fun onChanged(data : Any?) {
        when (this.kind) {
            0 -> {
                data as VehicleResponse
                // viewPager!! throws if the fragment's pager is still null.
                val frag = this.owner as HistoryTabsFragment
                val vehicleData = this.target as HistoryViewModel
                // The pager is set to page 0 before the view model is given the vehicle.
                frag.viewPager!!.setCurrentItem(0)
                vehicleData.selectVehicle(data)
            }
            1 -> {
                // Passes the value on only while the pending flag is set, clearing it
                if ((this.owner as c_2<*>).l.compareAndSet(true, false)) {
                    @Suppress("UNCHECKED_CAST")
                    val next = this.target as Observer<Any?>
                    next.onChanged(data)
                }
            }
            2 -> {
                data as VehicleResponse
                val frag = this.owner as VehicleTabsFragment
                val historyViewModel = this.target as HistoryViewModel
                frag.viewPager!!.setCurrentItem(0)
                historyViewModel.selectVehicle(data)
            }
            3 -> {
                data as VehicleResponse
                val k = TabHistoryActivity.DEFAULT_INT
                val frag = this.owner as TabHistoryActivity
                val historyViewModel = this.target as HistoryViewModel
                (frag.binding.vpContainer as ViewPager).setCurrentItem(0)
                historyViewModel.selectVehicle(data)
            }
            else -> {
                // Every kind other than 0 to 3 ends up here, so an unknown kind needs a
                // TabHistoryTravelActivity owner.
                data as VehicleResponse
                val k = TabHistoryTravelActivity.DEFAULT_INT
                val frag = this.owner as TabHistoryTravelActivity
                val historyViewModel = this.target as HistoryViewModel
                (frag.binding.vpContainer as ViewPager).setCurrentItem(0)
                historyViewModel.selectVehicle(data)
            }
        }
    }
}
