package com.jallelor.sdk.flow2

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.Session
import com.jallelor.sdk.binding.ViewHolder
import com.jallelor.sdk.utils.EventChannel
import com.jallelor.sdk.protected_.RectOverlayView
import kotlinx.coroutines.CoroutineScope as F_2

open class VerificationActivity : AppCompatActivity(), F_2 {

    // Views
    private lateinit var viewHolder: ViewHolder
    /**
     * Reading these before viewHolder is assigned throws UninitializedPropertyAccessException.
     */
    private val previewFrame: RectOverlayView get() = viewHolder.previewFrame
    private val imageView: ImageView get() = viewHolder.imageView
    private val titleView: AppCompatTextView get() = viewHolder.titleView
    private val subtitleView: AppCompatTextView get() = viewHolder.subtitleView
    // SDK session
    private var session: Session? = null
    // Prompt messages posted by this activity
    private val charBuffer = EventChannel<PromptMessage>()

    private fun postEvent(title: String, subtitle: String) {
        charBuffer.post(PromptMessage(title, subtitle))
    }

    private fun getPreviewScale(scaleFactor: Float): Int {
        // Top offset of a frame of the scaled height, centred vertically and moved down by a tenth of it
        val d = resources.displayMetrics
        // Portrait derives height from width times 4/3; landscape uses the screen height directly.
        val scaledHeight = if (d.widthPixels < d.heightPixels) {
            (d.widthPixels * scaleFactor * 1.3333334f).toInt()
        } else {
            (d.heightPixels * scaleFactor).toInt()
        }
        // Integer division truncates before the tenth is taken: 1080x2340 at scale 1 gives
        // scaledHeight 1440, so 1170 - 720 + 140 = 590.
        return d.heightPixels / 2 - scaledHeight / 2 + scaledHeight / 100 * 10
    }
}
