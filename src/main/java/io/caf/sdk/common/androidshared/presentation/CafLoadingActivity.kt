/*
 * Shows a loading screen that ignores outside touches and back presses. It keeps a broadcast
 * receiver for the io.caf.sdk.CLOSE_LOADING_SCREEN action registered from onCreate until
 * onDestroy.
 */
package io.caf.sdk.common.androidshared.presentation

import B8.ActivityRef
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class CafLoadingActivity : AppCompatActivity() {
    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    @JvmField
    var closeReceiver: ActivityRef? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.caf_activity_loading_screen)
        setFinishOnTouchOutside(false)

        val intentFilter = IntentFilter()
        intentFilter.addAction("io.caf.sdk.CLOSE_LOADING_SCREEN")
        closeReceiver = ActivityRef(this, 0)
        // RECEIVER_NOT_EXPORTED is passed only when the device runs API 33+ and the app targets
        // 33+. The flag stops other apps' broadcasts from reaching the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
        ) {
            registerReceiver(closeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(closeReceiver, intentFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        closeReceiver?.let { unregisterReceiver(it) }
        closeReceiver = null
    }

    override fun onBackPressed() {
        // Prevents back press
    }
}
