/*
 * On dialog dismissal, submits the message's callback token together with the current user id to
 * the vehicle presenter, but only while the device reports an active connection.
 */
package app.map

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import app.network.SessionCredentials
import br.com.renvavex.plataformamobc.data.models.ActionMessage

internal class ActionClickListener(
    private val msg: ActionMessage,
    private val owner: MapsFragment,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Messages without a callback token cause nothing to happen.
        msg.message?.callbackToken?.let { callbackToken ->
            owner.appPreferenceHelper.user?.globalId?.let {
                // Refreshes the fragment's cached user id; if preferences hold no user, the
                // previously cached value is reused.
                owner.userId = it
            }
            val session: SessionCredentials = SessionCredentials(callbackToken, owner.userId ?: "")
            try {
                val cm = owner.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: NetworkInfo? = cm.getActiveNetworkInfo()
                // A missing active network counts as offline, and the token is then dropped
                // without retry.
                val isConnected = activeNetwork?.isConnected ?: false
                if (isConnected) {
                    owner.activeVehiclePresenter.submit(session)
                }
            } catch (e: Exception) {
                // Failures are only logged, such as requireContext throwing once the fragment is
                // detached.
                Log.e("Plataforma", "Error: ", e)
            }
        }
    }
}
