/*
 * Inflates the activity's layout and sets it as content; the cast requires the layout's root to be
 * a FrameLayout. Only on a fresh creation, it reads a Serializable from the launch intent under
 * CONFIGURATION_KEY. It picks the typed or untyped accessor by API level and requires the value to
 * be non-null.
 */
package io.caf.sdk.documentdetector.internationalflow

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import java.io.Serializable

class CafInternationalFlowDocumentDetectorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(R.layout.caf_activity_document_detector_international, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as FrameLayout
        setContentView(layout)
        // This is null only on a fresh creation, so after recreation from saved state, such as a
        // rotation, the configuration is not read again.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
            var serializable: Serializable? = null
            val launchIntent: Intent? = intent
            if (launchIntent != null) {
                // API 33+ reads the configuration through the typed accessor.
                // Older versions use the untyped getSerializableExtra on the same key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    serializable = launchIntent.getSerializableExtra("CONFIGURATION_KEY", Serializable::class.java)
                } else {
                    serializable = launchIntent.getSerializableExtra("CONFIGURATION_KEY")
                }
                // Throws IllegalArgumentException when the extra is absent or holds null.
                requireNotNull(serializable)
            }
            throw IllegalArgumentException(getString(R.string.caf_error_arguments))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
