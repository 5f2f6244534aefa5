/*
 * Shows a Street View panorama at a position supplied by the caller. onCreate stores the position,
 * then asks the layout's panorama fragment for its panorama asynchronously. When the panorama is
 * ready, the callback moves it to the stored position. The image button simply closes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.streetview

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageButton
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng
import app.ui.binding.ActivityStreetViewBinding

class StreetViewActivity : BaseActivity(), OnStreetViewPanoramaReadyCallback {
    private val defaultCode = 0
    lateinit var latLng: LatLng
    lateinit var binding: ActivityStreetViewBinding
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStreetViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The caller must put a LatLng extra under "latlng"; if it is absent, the !! throws during
        // onCreate. The value is set before the async request is made, so the ready callback
        // always finds latLng initialised.
        latLng = intent?.getParcelableExtra("latlng")!!
        (binding.button as ImageButton).setOnClickListener { finish() }
        (supportFragmentManager.findFragmentById(R.id.streetView) as SupportStreetViewPanoramaFragment?)
            ?.getStreetViewPanoramaAsync(this)
    }
    /**
     * If the streetView fragment is not found, the safe call skips the request and this callback
     * never runs.
     */
    override fun onStreetViewPanoramaReady(streetViewPanorama: StreetViewPanorama) {
        streetViewPanorama.setPosition(latLng)
    }
}
