/*
 * Handles the two buttons of ReportFormFragment. Action 0 builds a ProblemReportParams from the
 * form's description and from the host ReportProblemsActivity: its user, ticket, selected problem
 * ids, two inputs and project id. It posts this through the activity's presenter when the network
 * is connected and shows an error otherwise. Every other action only closes the dialog, and both
 * paths end by dismissing the fragment.
 */
package app.ui.callback

import android.util.Log
import android.view.View
import app.config.VehicleTimerHelper
import dorlavik.ProblemReportParams
import app.databinding.ActivityReportProblemsBinding
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity

// The report screen's two inputs under the names of the fields they fill: the title input takes
// the asset tag number, the detail input the assigned technician.
private val ActivityReportProblemsBinding.etAssetTagNumber get() = titleLayout.editText!!
/**
 * Each getter reads the layout's current EditText and throws if the layout holds none.
 */
private val ActivityReportProblemsBinding.etAssignedTechnician get() = detailLayout.editText!!

class ReportClickListener(private val fragment: ReportFormFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> {
                // Read through the form's binding, so this only works while the form's view
                // exists.
                val description = fragment.binding.etDescription.text.toString()
                // With no listener (the host lacks the callback, or the fragment is detached)
                // nothing is sent, but the dialog still closes.
                fragment.listener?.let {
                    // This cast sits outside the try, so a host of another type throws here and
                    // the dismiss below is not reached.
                    val activity = it as ReportProblemsActivity

                    val globalId = activity.appPreferenceHelper.user?.globalId ?: ""
                    val listOs = activity.selectedItems.map { data -> "${data.id}" }
                    val params =
                        ProblemReportParams(
                            activity.appPreferenceHelper.userToken,
                            globalId = globalId,
                            ticketToken = activity.ticket.ticketToken ?: "",
                            assetTagNumber = "${activity.binding.etAssetTagNumber.text}",
                            assignedTechnician = "${activity.binding.etAssignedTechnician.text}",
                            problemDescription = description,
                            problems = listOs.toString(),
                            projectId = activity.projectId.toString())
                    // Failures from the connectivity check or the post are logged and shown as the
                    // default error instead of being thrown.
                    try {
                        if (VehicleTimerHelper.isNetworkConnected(activity)) {
                            activity.presenterProblems.postProblem(params)
                        } else {
                            activity.showError(VehicleTimerHelper.createGenericError(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        activity.showError(VehicleTimerHelper.createDefaultError(activity))
                    }
                }
                // Closes the form once the request has been handed to the presenter or an error
                // has been shown.
                fragment.dismiss()
            }

            else -> {
                // The form uses action 1 for its cancel button.
                fragment.dismiss()
            }
        }
    }

}
