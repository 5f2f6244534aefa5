/*
 * Shows one vehicle, taken from the arguments, as a dialog with an icon chosen by its type code
 * and its license plate. The confirm button passes the vehicle to ClickDispatcher with code 9, and
 * the cancel button uses ClickDispatchListener with code 16. The binding is visible outside the
 * class and, as elsewhere, is valid only between onCreateView and onDestroyView.
 */
package app.ui.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.click.ClickDispatcher
import app.clicks.ClickDispatchListener
import app.config.RequestCodes
import app.ui.binding.RegisterVehicleLayoutBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle

class VehicleDetailFragment : DialogFragment() {
    private var _binding: RegisterVehicleLayoutBinding? = null
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RegisterVehicleLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vehicle: Vehicle? = arguments?.getParcelable(RequestCodes.EXTRA_DATA)

        with(binding.ivVehicle) {
            // Throws if the vehicle or its type is missing. Codes outside the listed ones get the
            // small car icon, e.g. "C" maps to ic_car_small.
            val icon = when (vehicle?.type!!) {
                "F", "D" -> R.drawable.ic_moto_small
                "M" -> R.drawable.ic_bike
                "B" -> 2131231210
                else -> R.drawable.ic_car_small
            }
            setImageResource(icon)
        }

        with(binding.tvPlate) {
            // Cannot fail here, since a missing vehicle already threw while choosing the icon.
            text = vehicle!!.licensePlate
        }

        // The confirm handler receives the vehicle read from the arguments.
        binding.btnConfirm.setOnClickListener(ClickDispatcher(9, vehicle, this))

        binding.btnCancel.setOnClickListener(ClickDispatchListener(this, 16))
    }
}
