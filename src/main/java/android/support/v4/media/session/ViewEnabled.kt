package android.support.v4.media.session

import android.view.View

/** Enables or disables this button with the look of [b_2.d]. */
fun View.changeEnabled(enabled: Boolean) = b_2.d(this, enabled)
