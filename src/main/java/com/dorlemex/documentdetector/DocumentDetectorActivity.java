/*
 * Drives the document capture from one activity. onCreate reads the detector from the intent,
 * applies its theme, observes the view model fields that feed the layout, and starts either the
 * upload flow or the camera flow. A taken photo goes to the preview screen through openPreview,
 * and the preview's answer returns to onActivityResult, which either advances the controller's
 * step or retakes the photo. deliverResult sends the final answer. The public fields are shared
 * with the observers, runnables and controller that receive this activity.
 */
package com.dorlemex.documentdetector;

import android.app.Dialog;
import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.capture.DetectorRunnable;
import app.observer.ActivityRunnable;
import app.observer.ActivityStateObserver;
import modes.DetectorModes;
import strings.StringDecryptor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.capture.DocumentCapture;

import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;

import viewmodel.CaptureViewModel;
import viewmodel.ErrorDisplay;

/**
 * The document capture screen. It is started with the DocumentDetector under the extra
 * DocumentDetector.TAG and answers the caller with the extra "DocumentDetectorResult".
 */
public class DocumentDetectorActivity extends AppCompatActivity {
    public static final String RESULT_EXTRA = "DocumentDetectorResult";

    public DocumentDetector detector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing extra leaves detector null, and the default theme is kept.
        detector = (DocumentDetector) getIntent().getSerializableExtra(DocumentDetector.TAG);
        if (detector != null) {
            setTheme(detector.getStyleId());
        }
        // setTheme must come before super.onCreate and setContentView for the layout to be
        // inflated with the detector's style.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detector);
        // The screen's state (camera mode: resultViewModel; upload mode: captureViewModel), shown
        // through its observers (the step's instruction, its status icon, the photo's preview on
        // the overlay); the capture button takes the photo.
        resultViewModel = new ViewModelProvider(this).get(CaptureViewModel.class);
        captureViewModel = new ViewModelProvider(this).get(ErrorDisplay.class);
        // Each observer gets this activity and a kind that chooses which view it updates; bound to
        // this lifecycle, updates arrive only while the screen is at least started.
        resultViewModel.statusMessage.observe(this, new ActivityStateObserver(this, 9));
        resultViewModel.statusMessageVisible.observe(this, new ActivityStateObserver(this, 1));
        resultViewModel.manualCaptureVisible.observe(this, new ActivityStateObserver(this, 5));
        resultViewModel.busy.observe(this, new ActivityStateObserver(this, 6));
        resultViewModel.instructionText.observe(this, new ActivityStateObserver(this, 0));
        resultViewModel.previewVisible.observe(this, new ActivityStateObserver(this, 3));
        resultViewModel.previewImage.observe(this, new ActivityStateObserver(this, 7));
        resultViewModel.illustrationVisible.observe(this, new ActivityStateObserver(this, 4));
        resultViewModel.statusIcon.observe(this, new ActivityStateObserver(this, 8));
        // The lambda reads the view model's secondary callback at tap time, not when the listener
        // is wired.
        findViewById(R.id.b_capture).setOnClickListener(v -> resultViewModel.secondaryCallback.start2());
        // Runs synchronously at the end of onCreate, with kind 0 in upload mode and kind 4
        // otherwise, after every observer is attached.
        new ActivityRunnable(this, DetectorModes.isUploadMode(detector) ? 0 : 4).run();
    }

    /** The preview's answer: confirmed, the capture moves on (the next step or the result); else it is taken again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or arriving before a controller exists, are ignored.
        if (requestCode != PREVIEW_REQUEST_CODE || controller == null) return;
        // Any answer other than OK, including backing out of the preview, retakes the photo
        // through DetectorRunnable kind 2.
        if (resultCode == RESULT_OK) {
            controller.advanceStep(controller.currentStage != null ? controller.currentStage.getLabel() : null);
        } else {
            new DetectorRunnable(controller, 2).run();
        }
    }

    /**
     * Hands the result back to the caller and closes the screen.
     */
    public void deliverResult(DocumentDetectorResult result) {
        Intent data = new Intent();
        // The result travels as an intent extra; this method always ends the screen with
        // RESULT_OK.
        data.putExtra(RESULT_EXTRA, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The upload screen's progress dialog, while one is shown. */
    public Dialog progressDialog;
    /** The upload screen's state (upload mode). */
    public ErrorDisplay captureViewModel;
    /** The capture screen's state (camera mode). */
    public CaptureViewModel resultViewModel;
    /** The capture controller, once built. */
    public DocumentCapture controller;
    /** The support, step popup and confirmation dialogs, while shown. */
    public AlertDialog optionsDialog;
    public AlertDialog popupDialog;
    public AlertDialog confirmDialog;
    /** Whether the confirmation dialog has been shown. */
    public boolean started;
    /** The loading overlay, when the layout has one. */
    public View loadingView;
    /** Whether the upload screen is the one shown. */
    public boolean uploadScreenVisible;
    /** The photo waiting for the user's review on the preview screen. */
    public String previewPath;

    /**
     * Opens the preview screen for the photo at path (kept in previewPath); the user confirms or
     * retakes it there. The preview screen's extras (theme, settings, the photo as Base64) are named
     * by the hidden strings it reads them under.
     */
    public void openPreview(String path) {
        previewPath = path;
        // The preview is targeted by class name, so no compile-time reference to it exists, and a
        // renamed preview activity would fail only at run time.
        Intent intent = new Intent().setClassName(this, "com.dorlemex.documentdetector.PreviewActivity");
        intent.putExtra(StringDecryptor.decrypt(-2280040761L, StringDecryptor.keys), detector.getStyleId());
        intent.putExtra(StringDecryptor.decrypt(-28049844537L, StringDecryptor.keys), detector.getPreviewSettings());
        try {
            // The whole photo is read into memory and sent as unwrapped Base64, which is about a
            // third larger: a 3 MB file becomes about 4 MB of text.
            intent.putExtra(StringDecryptor.decrypt(-96769321273L, StringDecryptor.keys),
                    Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            // A read failure is only logged; the preview still opens, without the photo extra.
            e.printStackTrace();
        }
        startActivityForResult(intent, PREVIEW_REQUEST_CODE);
    }

    /**
     * onActivityResult tells the preview's answer apart from other results by this value.
     */
    public static final int PREVIEW_REQUEST_CODE = 1001;
    /** The request code the app starts this screen with (DorleMexActivity.documentRequestCode). */
    public static final int DEFAULT_REQUEST_CODE = 1;
}
