package com.jallelor.sdk.flow2

import android.graphics.drawable.PaintDrawable
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.AppResources
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.volatile_.SessionScope
import com.jallelor.sdk.ui.ViewHolder
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.protected_.ShimmerView
import kotlinx.coroutines.CoroutineScope as F_2
import r9.J_2
import kotlinx.coroutines.Dispatchers as V_2
import kotlinx.coroutines.CompletableJob as o_2

open class CodecSource : AppCompatActivity(), F_2 {
    private lateinit var session: SessionScope

    private lateinit var viewHolder: ViewHolder

    private val job: o_2 = J_2.b()

    /**
     * The session is started only when isFirst is false; a true value returns without doing
     * anything.
     */
    private fun maybeStartSession(isFirst: Boolean) {
        if (!isFirst) {
            ArgUtils.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt())
            J_2.j(
                this, V_2.Default, null,
                StartSession(this, null), 2)
        }
    }

    private fun setProgress(progress: Float) {
        dispatch(arrayOf<Any?>(this, progress), -1988621271, 1988621281, System.identityHashCode(this))
    }

    private val scope: o_2 get() = this.job

    private fun setupViews() {
        val window = window
        window.clearFlags(67108864)
        window.addFlags(Int.MIN_VALUE)
        val promptView = dispatch(arrayOf<Any?>(this), -1039352178, 1039352238, System.identityHashCode(this)) as AppCompatTextView
        // The options are fetched again before each use rather than cached, so every step reads
        // whatever the dispatch returns at that moment.
        val colorConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Options?
        promptView.setTextColor(
            Codecs.Options.dispatch(arrayOf<Any?>(colorConfig), -306568829, 306568846, System.identityHashCode(colorConfig)) as Int)
        // A null orientation matches neither landscape value, so it gets the coloured, padded
        // container below.
        val landscapeConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Options?
        if ((Codecs.Options.dispatch(arrayOf<Any?>(landscapeConfig), 737698103, -737698087,
                System.identityHashCode(landscapeConfig)) as Orientation?) != Orientation.LANDSCAPE) {
            val reverseConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Options?
            if ((Codecs.Options.dispatch(arrayOf<Any?>(reverseConfig), 737698103, -737698087,
                    System.identityHashCode(reverseConfig)) as Orientation?) != Orientation.REVERSE_LANDSCAPE) {
                // Not in landscape: colour the container and pad it from the top
                val container = dispatch(arrayOf<Any?>(this), 693414971, -693414918, System.identityHashCode(this)) as FrameLayout
                val backgroundConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Options?
                container.setBackgroundColor(
                    Codecs.Options.dispatch(arrayOf<Any?>(backgroundConfig), 1102807670, -1102807669,
                        System.identityHashCode(backgroundConfig)) as Int)
                (dispatch(arrayOf<Any?>(this), 693414971, -693414918, System.identityHashCode(this)) as FrameLayout).setPadding(
                    0,
                    dispatch(arrayOf<Any?>(this), 1209868424, -1209868385, System.identityHashCode(this)) as Int,
                    0, 0)
            }
        }
        val secondaryView = dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView
        val promptTextConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Options?
        secondaryView.setTextColor(
            Codecs.Options.dispatch(arrayOf<Any?>(promptTextConfig), -183544502, 183544509,
                System.identityHashCode(promptTextConfig)) as Int)
        // A fresh drawable always replaces the secondary text background, so it loses any rounded
        // corners unless the flag below is true.
        PaintDrawable().also {
            val cornerConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Options?
            if (Codecs.Options.dispatch(arrayOf<Any?>(cornerConfig), -1227425675, 1227425679,
                    System.identityHashCode(cornerConfig)) as Boolean) {
                // Rounded corners come only from this dimension resource; when the flag is false
                // the corners stay square.
                it.cornerRadius = resources.getDimension(AppResources.dimen.jallelor__prompt_text_corner_radius)
            }
            (dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView).background = it
        }
        // The "as Int" and "as Boolean" casts here and above throw if the dispatch returns null or
        // another type.
        val progressConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Options?
        val progress = Codecs.Options.dispatch(arrayOf<Any?>(progressConfig), -677664147, 677664150,
            System.identityHashCode(progressConfig)) as Int
        dispatch(arrayOf<Any?>(this, progress), 1629039143, -1629039122, progress)
        // session is lateinit, so setupViews must run only after it is assigned, or this call
        // throws UninitializedPropertyAccessException.
        this.session.updateProgress()
    }

    private fun getPromptConfig(): ShimmerView = viewHolder.timeRegulator
}
