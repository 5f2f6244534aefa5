/*
 * Serves MainActivity as three callbacks. The first is a dialog button that requests phone-state
 * access and the activity's other required permissions. The second is a completion handler for a
 * task yielding a token string, which it stores. The third handles bottom navigation, swapping the
 * page in the container. Each callback reads state held by the activity, such as request codes,
 * fragments and the preference helper, so those must be ready before the listener is attached.
 */
package app.ui.main

import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import V6.l0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
import com.afollestad.materialdialogs.MaterialDialog as j_2
import com.afollestad.materialdialogs.DialogAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
import android.view.MenuItem

class MainPermissionTokenListener(private val activity: MainActivity) : OnNavigationItemSelectedListener, OnCompleteListener<String>, SingleButtonCallback {
    override fun onClick(dialog: j_2, which: DialogAction) {
        val q = MainActivity.DEFAULT_FLAG
        val activity = activity
        // READ_PHONE_STATE is checked with l0_2.u first. When that returns false, l0_2.N is called
        // with the settings message and the phone-state request code.
        if (!l0_2.u(activity, "android.permission.READ_PHONE_STATE")) {
            l0_2.N(activity, activity.getString(R.string.phonePermissionSettingMsg), activity.phoneStateRequestCode, "android.permission.READ_PHONE_STATE")
        }
        dialog.dismiss()
        // Runs whether or not the check above passed, after the dialog is closed. It uses the
        // activity's permission list and request code.
        androidx.core.app.ActivityCompat.requestPermissions(activity, activity.requiredPermissions, activity.permissionsRequestCode)
    }

    override fun onComplete(task: Task<String>) {
        val q = MainActivity.DEFAULT_FLAG
        val activity = activity
        // On success the token is stored in the preference helper and nothing is reported. On
        // failure a null task exception is replaced by a generic one, so Crashlytics always has an
        // exception to record.
        if (task.isSuccessful) {
            val token = task.result as String
            activity.getPreferenceHelper().firebaseToken = token.toString()
            Log.d("FireBaseConnectivityManager", "Token obtido")
            return
        }
        Log.e("FireBaseConnectivityManager", "Erro ao obter token", task.exception)
        val crashlytics = FirebaseCrashlytics.getInstance()
        val exception = task.exception ?: Exception("Erro desconhecido no getToken")
        // Records the exception as a non-fatal report.
        crashlytics.recordException(exception)
    }

    /**
     * The bottom navigation: the chosen item's page (parking home, bike map, menu) replaces the
     * one in the container; an item without a page here is not selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val page = when (item.itemId) {
            R.id.navigation_parking -> activity.homeFragment
            R.id.navigation_bike -> activity.bikeMapFragment
            R.id.navigation_mobc -> activity.homeMenuFragment
            else -> return false
        }
        // replace removes the fragment currently in clContainer. commit schedules the change
        // rather than running it at once.
        activity.fragmentManager.beginTransaction().replace(R.id.clContainer, page).commit()
        return true
    }
}
