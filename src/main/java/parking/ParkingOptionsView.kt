package parking

import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse

/** A screen told of the parking options. */
interface ParkingOptionsView {
    fun onParkingOptions(response: ParkingOptionResponse) {}
}
