/*
 * Only camera moves started by a gesture set the fragment's actionStarted flag. Moves started by
 * animations or API calls leave it alone, and this listener never resets it to false.
 */
package app.map

import android.util.Log
import com.google.android.gms.maps.GoogleMap

/**
 * The map screen's camera-move listener: a move the user starts with a gesture marks an action as
 * started ([kind] names the screen that registers it); other moves are ignored.
 */
internal class MapClickListener(
    private val fragment: MapsFragment,
    private val kind: Int,
) : GoogleMap.OnCameraMoveStartedListener {
    override fun onCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            Log.d("Plataforma", "onCameraMoveStarted")
            fragment.actionStarted = true
        }
    }
}
