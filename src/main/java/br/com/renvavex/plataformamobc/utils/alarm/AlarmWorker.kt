/*
 * Shows one notification using an id, title and description read from the worker's input data.
 */
package br.com.renvavex.plataformamobc.utils.alarm

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import x.NotificationHelper

class AlarmWorker(private val appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {

    override fun doWork(): Result {
        try {
            showAlarm()
        }
        catch (e: Exception) {
            Log.d("Alarm", "Failed!")
        }
        // Success is returned even when showAlarm throws, so a failed notification is logged but
        // never retried.
        return Result.success()
    }

    private fun showAlarm() {
        val data = inputData.keyValueMap
        // A missing key or a value of the wrong type makes these casts throw. doWork catches that
        // error.
        val id = data["tokenPNI"] as Int
        val title = data["title"] as String
        val description = data["desc"] as String

        NotificationHelper.showNotification(appContext, id, title, description)

        Log.d("Alarm", "Delivered successfully!")
    }

}
