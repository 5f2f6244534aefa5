/*
 * Hosts a video player fragment for the video named in the "name_video" extra. If the extra is
 * absent, an empty name is passed.
 */
package br.com.renvavex.plataformamobc.ui.activities.video

import V6.l0_2
import android.os.Bundle
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import listeners.LimitBackClickListener
import app.video.VideoPlayerFragment

class VideoActivity : BaseActivity() {
    private val defaultCode = 0
    var videoName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        if (intent != null) {
            videoName = intent.getStringExtra("name_video")
        }
        // This block runs only on first creation. After a configuration change the saved state is
        // present, so both the limiter reset and the fragment setup are skipped.
        if (savedInstanceState == null) {
            // Reset the back-click limiter state before showing the video
            LimitBackClickListener.clickCount = 0
            LimitBackClickListener.lastClickTime = 0L
            val fragment = VideoPlayerFragment.newInstance(videoName.orEmpty())

            l0_2.f(this, fragment)
        }
    }
}
