/*
 * Handles clicks on the document selection screen, either asking the presenter for a fraud report
 * or setting up and launching the document detector. The listener reads state from its fragment
 * (the chosen document names and the custom-options switch) and from the hosting DorleMexActivity
 * (cafId, userIdentifier, documentTypes, documentRequestCode). It builds a DocumentDetector,
 * stores it on the activity and starts DocumentDetectorActivity for a result. If the fragment is
 * not attached to a DorleMexActivity, both branches do nothing.
 */
package app.documents

import android.content.Intent
import android.util.Log
import android.view.View
import app.session3.UserCredentialsPayload
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.input.CafStage
import com.dorlemex.documentdetector.input.CaptureStage
import com.dorlemex.documentdetector.input.Document
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.DocumentDetectorStep
import com.dorlemex.documentdetector.input.PreviewSettings
import com.dorlemex.documentdetector.input.CaptureMode
import com.dorlemex.documentdetector.input.UploadType
import com.dorlemex.documentdetector.input.UploadSettings
import strings.StringDecryptor
import app.config.createGenericError
import app.config.isNetworkConnected

/**
 * captureType selects the branch in onClick; DocumentSelectionFragment passes 0 for its title text
 * and 1 for its button.
 */
class CaptureClickListener(private val fragment: DocumentSelectionFragment, private val captureType: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Type 0 requests the fraud report, any other type starts the document capture
        when(captureType) {
            0 -> fragment.apply {
                (activity as? DorleMexActivity)?.apply {
                    // The first argument is the selected CAF version from preferences, or the
                    // default version when the selected value is an empty string; a missing user
                    // gives an empty globalId.
                    val userCredentialsPayload = UserCredentialsPayload(
                            if (appPreferenceHelper.selectedCafVersion == "")  appPreferenceHelper.defaultCafVersion else appPreferenceHelper.selectedCafVersion,
                            globalId = appPreferenceHelper.user?.globalId ?: ""
                    )
                    // Any exception from the connectivity check or the presenter call is only
                    // logged, so the user gets no feedback in that case.
                    try {
                        if (isNetworkConnected()) {
                            presenter.requestFraudReport(userCredentialsPayload)
                        } else {
                            // When offline, no request is sent and a generic error is shown
                            // instead.
                            showError(createGenericError())
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                    }
                }
            }
            else -> fragment.apply {

                val activity = activity as? DorleMexActivity
                activity?.let {

                    // These names come from setDocuments on the fragment; if it was never called
                    // the list is empty and the detector gets no steps.
                    val allowedDocuments = documents

                    // Only names listed here become steps.
                    val hashMap = mutableMapOf(
                            "RG_FRONT" to Document.RG_FRONT,
                            "RG_BACK" to Document.RG_BACK,
                            "RG_FULL" to Document.RG_FULL,
                            "CNH_FRONT" to Document.CNH_FRONT,
                            "CNH_BACK" to Document.CNH_BACK,
                            "CNH_FULL" to Document.CNH_FULL,
                            "CRLV" to Document.CRLV,
                            "PASSPORT" to Document.PASSPORT,
                            "CTPS_FRONT" to Document.CTPS_FRONT,
                            "CTPS_BACK" to Document.CTPS_BACK,
                            "RNE_FRONT" to Document.RNE_FRONT,
                            "RNE_BACK" to Document.RNE_BACK,
                            "ANY" to Document.ANY
                    )

                    // Steps keep the order of the names, unknown names are dropped and repeated
                    // names repeat a step, so [CNH_FRONT, X, CNH_FRONT] gives two CNH_FRONT steps.
                    val stepsArr = mutableListOf<DocumentDetectorStep>().also { stepList ->
                        allowedDocuments.forEach { document ->
                            hashMap[document]?.let { documentType ->
                                stepList.add(DocumentDetectorStep(documentType))
                            }
                        }
                    }

                    // Automatic capture first, falling back to manual capture
                    val array = arrayOf(
                            CaptureStage(CaptureMode.AUTOMATIC, 800000L, true),
                            CaptureStage(CaptureMode.AUTOMATIC, 600000L, false),
                            CaptureStage(CaptureMode.MANUAL, 400000L, false),
                            CaptureStage(CaptureMode.MANUAL, null, false)
                    )

                    val uniqueId = activity.cafId
                    val userIdentifier = activity.userIdentifier

                    // A detector is built only when the activity has a cafId; otherwise this value
                    // is null, and that null is what gets stored on the activity and put in the
                    // intent below.
                    val documentDetectorObject: DocumentDetector? =
                            uniqueId?.let {
                                val detectorBuilder = DocumentDetector.Builder(it).apply {
                                    documentSteps = stepsArr.toTypedArray()
                                    captureStages = array
                                    personId = userIdentifier
                                    s6Flag = true
                                    s7Flag = true
                                    s3Flag = false
                                }.setStage(CafStage.PROD)

                                detectorBuilder.previewSettings = PreviewSettings(true)

                                // With custom options on, uploads are configured; the type list
                                // set here is only a default that activity.documentTypes replaces
                                // whenever it is non-null.
                                if (customOptionsEnabled) {
                                    detectorBuilder?.let {
                                        val uploadSettings = UploadSettings().apply {
                                            enableUpload = true
                                            allowedTypes = arrayOf(UploadType.QUATERNARY, UploadType.SECONDARY, UploadType.TERTIARY, UploadType.PRIMARY, UploadType.QUINARY)
                                            timeoutMillis = 10000
                                            // The endpoint is produced by StringDecryptor at run
                                            // time rather than written as a literal.
                                            endpoint = StringDecryptor.decrypt(-118244157753L, StringDecryptor.data)
                                            enableUpload = true
                                        }
                                        activity.documentTypes?.let {
                                            uploadSettings.allowedTypes = it
                                        }
                                        detectorBuilder.uploadSettings = uploadSettings
                                        DocumentDetector(detectorBuilder, 0)
                                    }
                                } else {
                                    detectorBuilder?.let {
                                        DocumentDetector(detectorBuilder, 0)
                                    }
                                }
                            }

                    // The detector is kept on the activity before launch, and the intent carries
                    // that same stored value under DocumentDetector.TAG; the result returns to the
                    // activity with documentRequestCode.
                    activity.documentDetector = documentDetectorObject
                    val intent = Intent(activity, DocumentDetectorActivity::class.java)
                    intent.putExtra(DocumentDetector.TAG, activity.documentDetector)
                    activity.startActivityForResult(intent, activity.documentRequestCode)
                }
            }
        }
    }

}
