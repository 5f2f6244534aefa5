package app.ui.main

import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import V6.l0_2
import com.google.android.gms.tasks.OnCompleteListener as e_2
import com.google.android.gms.tasks.Task as k_2
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback as i_2
import com.afollestad.materialdialogs.MaterialDialog as j_2
import com.afollestad.materialdialogs.DialogAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener as d_2

class MainPermissionTokenListener(private val activity: MainActivity) : d_2, e_2<String>, i_2 {
    /**
     * The phone-state prompt is shown only while that permission is missing; the full permission
     * request then always follows dismissal.
     */
    override fun onClick(dialog: j_2, which: DialogAction) {
        val q = MainActivity.DEFAULT_FLAG
        val activity = activity
        if (!l0_2.u(activity, "android.permission.READ_PHONE_STATE")) {
            l0_2.N(activity, activity.getString(R.string.phonePermissionSettingMsg), activity.phoneStateRequestCode, "android.permission.READ_PHONE_STATE")
        }
        dialog.dismiss()
        androidx.core.app.ActivityCompat.requestPermissions(activity, activity.requiredPermissions, activity.permissionsRequestCode)
    }

    /**
     * A successful task stores the token string in preferences; nothing else happens on that path.
     */
    override fun onComplete(task: k_2<String>) {
        val q = MainActivity.DEFAULT_FLAG
        val activity = activity
        if (task.isSuccessful) {
            val token = task.result as String
            activity.getPreferenceHelper().firebaseToken = token.toString()
            Log.d("FireBaseConnectivityManager", "Token obtido")
            return
        }
        Log.e("FireBaseConnectivityManager", "Erro ao obter token", task.exception)
        val crashlytics = FirebaseCrashlytics.getInstance()
        // A failed task may carry no exception, so a generic one is recorded in its place.
        val exception = task.exception ?: Exception("Erro desconhecido no getToken")
        // Records the exception as a non-fatal report.
        crashlytics.recordException(exception)
    }

    /**
     * The bottom navigation's item handler (MainActivity sets this listener on it). The page
     * switching of the original handler is not in the tree; the item is accepted as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean = true
}
