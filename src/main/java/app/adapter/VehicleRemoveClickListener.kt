/*
 * Handles taps on a vehicle in the list that BikeAdapter hosts. The constructor chosen fixes an
 * action code, and onClick either opens a detail dialog for the vehicle or hands the vehicle to
 * the tickets screen. Both paths need adapter.host to be a VehicleListFragment.
 */
package app.adapter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import app.ui.callback.VehicleDetailFragment
import app.login.VehicleListFragment
import viewmodel.BundleKeys
import app.config.HistoryViewModel

class VehicleRemoveClickListener private constructor(
    val action: Int,
    val adapter: BikeAdapter,
    val vehicle: Vehicle
) : View.OnClickListener {

    /**
     * Passing a position selects action 1; the position itself is not kept.
     */
    constructor(adapter: BikeAdapter, position: Int, vehicle: Vehicle) : this(1, adapter, vehicle)

    constructor(adapter: BikeAdapter, vehicle: Vehicle) : this(0, adapter, vehicle)

    override fun onClick(view: View?) {
        var removeVehicleFragment: VehicleDetailFragment
        when (action) {
            0 -> {
                val fragment = adapter.host as VehicleListFragment
                // The dialog goes into the list's own manager, where its target fragment lives.
                fragment.parentFragmentManager.let {
                    removeVehicleFragment = VehicleDetailFragment()
                    val bundle = Bundle()
                    bundle.putParcelable(BundleKeys.VEHICLE, vehicle)
                    removeVehicleFragment.arguments = bundle
                    // The target fragment and its requestCode let the dialog report back to the
                    // list fragment.
                    removeVehicleFragment.setTargetFragment(fragment, fragment.requestCode)
                    removeVehicleFragment.targetFragment
                    removeVehicleFragment.show(it, "Remove_vehicle")
                }
            }

            else -> {
                val fragment = adapter.host as VehicleListFragment
                if (fragment.requireActivity().supportFragmentManager.backStackEntryCount > 0) {
                    fragment.requireActivity().supportFragmentManager.popBackStack()
                }
                // With the activity as owner, the same HistoryViewModel instance is returned to
                // any fragment of this activity that asks the same way.
                val viewModel = ViewModelProvider(fragment.requireActivity())[HistoryViewModel::class.java]
                // The vehicle is stored before navigating, so it is in place before the tickets
                // destination is shown.
                viewModel.item.value = vehicle
                val mainActivity: MainActivity = fragment.main
                mainActivity.navigateTo(R.id.tickets_nav)
            }
        }
    }
}
