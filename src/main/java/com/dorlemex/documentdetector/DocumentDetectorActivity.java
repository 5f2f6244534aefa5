package com.dorlemex.documentdetector;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;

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
}
