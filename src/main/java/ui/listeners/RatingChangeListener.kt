package ui.listeners

import android.util.Log
import android.widget.RatingBar
import base.BaseActivity
import app.config.VehicleTimerHelper
import app.rating.RatingRequest
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricNewBikeActivity

class RatingChangeListener (
    val activity: BaseActivity,
    val clickListenerType: Int
): RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        when(clickListenerType) {
            0 -> {
                // This cast smart-casts activity for the rest of the branch; a listener built with
                // code 0 on another activity type throws here.
                activity as DetailHistoricBikeActivity
                // The !! throws if the bar is null, and after it ratingBar is treated as non-null
                // in the lines below.
                ratingBar!!.rating
                // Making the bar indicator-only stops the user from changing the rating again
                // after it is sent.
                ratingBar.setIsIndicator(true)
                // toInt truncates toward zero, so a rating of 3.5 becomes "3".
                val value = ratingBar.rating.toInt().toString()

                (activity.appPreferenceHelper.user?.globalId)?.let {
                    activity.placeholder = it
                }

                RatingRequest(
                    tokenID = activity.appPreferenceHelper.userToken,
                    rating = activity.placeholder,
                    historyOwnerId = value,
                    tokenMetadataId = activity.usageHistory?.tokenHistory.toString(),
                    comment = activity.extraText
                ).also {
                    try {
                        // When offline, nothing is sent and a generic error is shown instead.
                        if(VehicleTimerHelper.isNetworkConnected(activity)) {
                            activity.presenter.requestHistoryExport(it)
                        }else{
                            activity.showError(VehicleTimerHelper.createGenericError(activity))
                        }
                    }catch (e: Exception){
                        Log.e("Plataforma", "Error: ", e)
                        activity.showError(VehicleTimerHelper.createDefaultError(activity))
                    }
                }
            }
            else -> {
                // Same flow as code 0, but it reads and writes label and source in place of
                // placeholder and extraText.
                activity as DetailHistoricNewBikeActivity
                ratingBar!!.rating
                ratingBar.setIsIndicator(true)
                val value = ratingBar.rating.toInt().toString()

                (activity.appPreferenceHelper.user?.globalId)?.let {
                    // As in the other branch, label keeps its earlier value when the user or
                    // globalId is missing.
                    activity.label = it
                }

                RatingRequest(
                    tokenID = activity.appPreferenceHelper.userToken,
                    rating = activity.label,
                    historyOwnerId = value,
                    tokenMetadataId = activity.usageHistory?.tokenHistory.toString(),
                    comment = activity.source
                ).also {
                    try {
                        // Each rating change that reaches here with a connection sends one
                        // request; the bar is already locked, so the user cannot send again.
                        if(VehicleTimerHelper.isNetworkConnected(activity)) {
                            activity.presenter.requestHistoryExport(it)
                        }else{
                            activity.showError(VehicleTimerHelper.createGenericError(activity))
                        }
                    }catch (e: Exception){
                        Log.e("Plataforma", "Error: ", e)
                        activity.showError(VehicleTimerHelper.createDefaultError(activity))
                    }
                }
            }
        }
    }
}
