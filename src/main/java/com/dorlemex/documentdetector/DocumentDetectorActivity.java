package com.dorlemex.documentdetector;

import android.app.Dialog;
import android.view.View;
import android.content.Intent;
import android.os.Bundle;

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
        detector = (DocumentDetector) getIntent().getSerializableExtra(DocumentDetector.TAG);
        if (detector != null) {
            setTheme(detector.getStyleId());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Hands the result back to the caller and closes the screen.
     */
    public void deliverResult(DocumentDetectorResult result) {
        Intent data = new Intent();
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
     * retakes it there. The preview screen's extras are named by hidden strings, so none are put
     * here.
     */
    public void openPreview(String path) {
        previewPath = path;
        Intent intent = new Intent().setClassName(this, "com.dorlemex.documentdetector.PreviewActivity");
        startActivityForResult(intent, PREVIEW_REQUEST_CODE);
    }

    public static final int PREVIEW_REQUEST_CODE = 1001;
    /** The request code the app starts this screen with (DorleMexActivity.documentRequestCode). */
    public static final int DEFAULT_REQUEST_CODE = 1;
}
