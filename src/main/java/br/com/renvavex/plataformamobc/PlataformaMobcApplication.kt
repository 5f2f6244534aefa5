package br.com.renvavex.plataformamobc

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Companion fields are set in onCreate, so reading them earlier throws
 * UninitializedPropertyAccessException; they live as long as the process.
 */
open class PlataformaMobcApplication : Application() {
    private val logTag = "MobcApplication"

    fun attachBase(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun attachBaseContext(base: Context) {
        // MultiDex.install runs twice on this path, once inside attachBase and again here.
        attachBase(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Views built with the application context (the pass list's cards) take the app's theme.
        setTheme(br.com.renvavex.plataformamobc.R.style.AppTheme)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Assigned after super.onCreate, so code reached from super.onCreate cannot use instance
        // yet.
        instance = this
        // WorkManager (the parking reminder): androidx.startup's provider sets it up where it runs;
        // otherwise the app does, with the default configuration.
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(this, androidx.work.Configuration.Builder().build())
        analytics = FirebaseAnalytics.getInstance(this)
        cache = HashMap()
        val prefs: SharedPreferences =
            applicationContext.getSharedPreferences("br.com.mobc.alelocar", MODE_PRIVATE)
        prefs.edit()
        // Starts at 0,0 so location is initialized before any real position is stored.
        location = LatLng(0.0, 0.0)
    }

    /**
     * Android does not call onTerminate on production devices, so this log only shows up on an
     * emulator.
     */
    override fun onTerminate() {
        super.onTerminate()
        Log.d(logTag, "MobcApplication.onTerminate()")
    }

    companion object {
        lateinit var instance: PlataformaMobcApplication
        lateinit var cache: HashMap<Any, Any>
        lateinit var analytics: FirebaseAnalytics
        lateinit var location: LatLng

        /** The last known position, or null before one is known (the zone map screen's name). */
        val currentLocation: LatLng?
            get() = if (::location.isInitialized && location != LatLng(0.0, 0.0)) location else null
        @JvmField
        var pendingText: String = ""
    }
}
