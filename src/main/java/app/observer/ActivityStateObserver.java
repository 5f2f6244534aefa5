package app.observer;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.Observer;

import app.capture.DocumentCapture;
import app.detector.DetectorViewUtils;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.R;
import com.dorlemex.documentdetector.input.DocumentDetectorStep;

import modes.DetectorModes;
import viewmodel.ErrorDisplay;
import strings.StringDecryptor;

/**
 * Each type maps to one view update on the detector activity. A view that is not found is skipped.
 */
public final class ActivityStateObserver implements Observer {
    public final DocumentDetectorActivity activity;
    public final int type;

    public ActivityStateObserver(DocumentDetectorActivity documentDetectorActivity, int i) {
        this.type = i;
        this.activity = documentDetectorActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        DocumentDetectorActivity documentDetectorActivity = this.activity;
        switch (this.type) {
            case 0:
                String str = (String) obj;
                int i = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                TextView textView = (TextView) documentDetectorActivity.findViewById(R.id.documentLabelText);
                if (textView != null) {
                    textView.setText(str);
                    // The label is hidden when its text is blank, so "  " hides it.
                    textView.setVisibility(DetectorViewUtils.toVisibility(!str.trim().isEmpty()));
                    return;
                }
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                int i2 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                TextView textView2 = (TextView) documentDetectorActivity.findViewById(R.id.t_preview_status);
                if (textView2 != null) {
                    textView2.setVisibility(DetectorViewUtils.toVisibility(bool));
                    return;
                }
                return;
            case 2:
                Boolean bool2 = (Boolean) obj;
                int i3 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                PreviewView previewView = (PreviewView) documentDetectorActivity.findViewById(R.id.preview_document);
                if (previewView != null) {
                    previewView.setVisibility(DetectorViewUtils.toVisibility(bool2));
                    return;
                }
                return;
            case 3:
                Boolean bool3 = (Boolean) obj;
                int i4 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                ImageView imageView = (ImageView) documentDetectorActivity.findViewById(R.id.documentOverlay);
                if (imageView != null) {
                    imageView.setVisibility(DetectorViewUtils.toVisibility(bool3));
                    return;
                }
                return;
            case 4:
                Boolean bool4 = (Boolean) obj;
                int i5 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                ImageView imageView2 = (ImageView) documentDetectorActivity.findViewById(R.id.documentStepIndicator);
                if (imageView2 != null) {
                    // Uses INVISIBLE (4) instead of the shared helper, so the indicator keeps its
                    // layout space when hidden.
                    imageView2.setVisibility(bool4.booleanValue() ? 0 : 4);
                    return;
                }
                return;
            case 5:
                Boolean bool5 = (Boolean) obj;
                int i6 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                ImageView imageView3 = (ImageView) documentDetectorActivity.findViewById(R.id.b_capture);
                if (imageView3 != null) {
                    imageView3.setVisibility(DetectorViewUtils.toVisibility(bool5));
                    return;
                }
                return;
            case 6:
                Boolean bool6 = (Boolean) obj;
                int i7 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                ProgressBar progressBar = (ProgressBar) documentDetectorActivity.findViewById(R.id.pb_capture);
                if (progressBar != null) {
                    progressBar.setVisibility(DetectorViewUtils.toVisibility(bool6));
                    return;
                }
                return;
            case 7:
                Drawable drawable = (Drawable) obj;
                int i8 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                ImageView imageView4 = (ImageView) documentDetectorActivity.findViewById(R.id.documentOverlay);
                if (imageView4 != null) {
                    imageView4.setImageDrawable(drawable);
                    return;
                }
                return;
            case 8:
                Integer num = (Integer) obj;
                int i9 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                ImageView imageView5 = (ImageView) documentDetectorActivity.findViewById(R.id.documentStepIndicator);
                if (imageView5 != null) {
                    imageView5.setImageResource(num.intValue());
                    return;
                }
                return;
            case 9:
                String str2 = (String) obj;
                int i10 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                TextView textView3 = (TextView) documentDetectorActivity.findViewById(R.id.t_preview_status);
                if (textView3 != null) {
                    textView3.setText(str2);
                    return;
                }
                return;
            case 10:
                Void ignored = (Void) obj;
                DocumentCapture documentCapture = documentDetectorActivity.controller;
                if (documentCapture != null) {
                    // The quality task is cancelled first, when a controller exists.
                    documentCapture.cancelQualityTask();
                }
                // confirmDialog must already exist here. It is dismissed before finish.
                documentDetectorActivity.confirmDialog.dismiss();
                documentDetectorActivity.captureViewModel.clear();
                documentDetectorActivity.finish();
                return;
            // Types above 10 restart the current step: they show its popup and clear the error
            // display.
            default:
                Void ignored2 = (Void) obj;
                DocumentCapture documentCapture2 = documentDetectorActivity.controller;
                // Runs a background task when the detector is not in upload mode.
                if (!DetectorModes.isUploadMode(documentCapture2.detector)) {
                    documentCapture2.runInBackground(StringDecryptor.decrypt(-9970899134777L, StringDecryptor.key));
                }
                // stepIndex must lie within steps.
                DocumentDetectorStep currentStep = documentCapture2.steps[documentCapture2.stepIndex];
                DocumentDetectorActivity documentDetectorActivity2 = documentCapture2.activity;
                // The step popup is posted to the UI thread and is skipped once the activity is
                // finishing.
                if (!documentDetectorActivity2.isFinishing()) {
                    documentDetectorActivity2.runOnUiThread(new ActivityAction(documentDetectorActivity2, currentStep, 0));
                }
                ErrorDisplay errorDisplay = documentCapture2.errorDisplay;
                // Resets every error display field: message, title and button to null, and the flags
                // to false.
                errorDisplay.errorMessage.postValue(null);
                errorDisplay.errorVisible.postValue(Boolean.FALSE);
                errorDisplay.progressVisible.postValue(Boolean.FALSE);
                errorDisplay.errorTitle.postValue(null);
                errorDisplay.errorButton.postValue(null);
                documentCapture2.errorDisplay.reset();
                documentCapture2.errorDisplay.loading.postValue(Boolean.FALSE);
                return;
        }
    }
}
