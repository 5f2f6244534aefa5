/*
 * Routes taps on map-screen controls to the owning fragment, with the kind value fixed at
 * construction choosing the action: buying credits, recentring, walking navigation, routing or
 * opening other screens.
 */
package app.map

import android.content.Intent
import android.view.View
import app.config.DeviceUtils
import com.google.android.gms.maps.CameraUpdateFactory
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.renvavex.RenvavexActivity
import br.com.renvavex.plataformamobc.ui.activities.profile.ProfileActivity

internal class ClickListener(
    private val kind: Int,
    private val owner: MapsFragment,
) : View.OnClickListener {
    /** The map screen passes the owner first. */
    constructor(owner: MapsFragment, kind: Int) : this(kind, owner)

    override fun onClick(v: View) {
        when (kind) {
    0 -> {
        // Null settings count as disabled, so the tap does nothing.
        if (owner.appPreferenceHelper.getSettings()?.getCreditsEnabled() == true) {
            owner.openActivity(BuyCreditsActivity::class.java)
        }
    }

    // Recentres on lastLocation2 at the fragment's zoom level; with no map or location the camera
    // stays put, but actionStarted is still cleared.
    1 -> {
        owner.googleMap?.apply {
            if (owner.lastLocation2 != null) {
                animateCamera(CameraUpdateFactory.newLatLngZoom(owner.lastLocation2!!, owner.zoomLevel))
            }
        }
        owner.actionStarted = false
        owner.googleMap?.let { map ->
            owner.lastLocation2?.let { location ->
                CameraUtils.moveCamera(map, location, owner.zoomLevel)
            }
        }
    }

    2 -> owner.openNavigation(DeviceUtils.TRAVEL_MODE_WALKING)

    3 -> owner.requestRoute()

    4 -> owner.openActivity(ProfileActivity::class.java)

    5 -> owner.openActivity(RenvavexActivity::class.java)

    else -> {
        // Any kind outside 0–5 lands here; the result returns to the fragment under
        // locationPermissionRequestCode, so its result handling must recognise that code.
        val intent = Intent(owner.requireContext(), CytaDorActivity::class.java)
        owner.startActivityForResult(intent, owner.locationPermissionRequestCode)
        owner.activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
    }
}
