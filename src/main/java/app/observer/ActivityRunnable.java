package app.observer;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import app.capture.DocumentCapture;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.R;

import java.util.Objects;

/**
 * Detector screen actions chosen by type. 0 and the default build the capture controller, 1 shows
 * the support dialog, 2 the loading dialog, and 3 the options dialog.
 */
public final class ActivityRunnable implements Runnable {
    public final DocumentDetectorActivity activity;
    public final int type;

    public ActivityRunnable(DocumentDetectorActivity documentDetectorActivity, int i) {
        this.type = i;
        this.activity = documentDetectorActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DocumentDetectorActivity documentDetectorActivity = this.activity;
        switch (this.type) {
            case 0:
                int i = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                documentDetectorActivity.getClass();
                // Type 0 passes the capture view model and no result view model. The default
                // branch does the reverse.
                documentDetectorActivity.controller = new DocumentCapture(documentDetectorActivity, documentDetectorActivity.detector, null, documentDetectorActivity.captureViewModel);
                return;
            case 1:
                int i2 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                documentDetectorActivity.getClass();
                Rect rect = new Rect();
                documentDetectorActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Inflated with a null parent, so the root layout params from the XML are not
                // applied.
                View inflate = documentDetectorActivity.getLayoutInflater().inflate(R.layout.dialog_support, (ViewGroup) null);
                AlertDialog.Builder builder = new AlertDialog.Builder(documentDetectorActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setView(inflate);
                documentDetectorActivity.optionsDialog = builder.create();
                Window window = documentDetectorActivity.optionsDialog.getWindow();
                Objects.requireNonNull(window);
                // A transparent window background means only the inflated layout draws a
                // background.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                View findViewById = inflate.findViewById(R.id.b_cancelar);
                // Taps are ignored while another window covers this one.
                findViewById.setFilterTouchesWhenObscured(true);
                findViewById.setOnClickListener(new ActivityClickListener(documentDetectorActivity, 2));
                // Not cancelable, so back press and outside taps do not dismiss it.
                documentDetectorActivity.optionsDialog.setCancelable(false);
                // Showing a dialog for a finishing activity can fail on its window token, so the
                // dialog is built but not shown.
                if (documentDetectorActivity.isFinishing()) {
                    return;
                }
                documentDetectorActivity.optionsDialog.show();
                // Layout is set after show(). Width is 80% of the visible frame (1080 px gives
                // 864), and -2 is WRAP_CONTENT for the height.
                documentDetectorActivity.optionsDialog.getWindow().setLayout((int) (rect.width() * 0.8d), -2);
                return;
            case 2:
                View view = documentDetectorActivity.loadingView;
                // Does nothing when loadingView is null.
                if (view != null) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(documentDetectorActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                    builder2.setView(view);
                    Rect rect2 = new Rect();
                    documentDetectorActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect2);
                    documentDetectorActivity.confirmDialog = builder2.create();
                    Window window2 = documentDetectorActivity.confirmDialog.getWindow();
                    Objects.requireNonNull(window2);
                    window2.setBackgroundDrawableResource(android.R.color.transparent);
                    documentDetectorActivity.confirmDialog.setCancelable(false);
                    if (documentDetectorActivity.isFinishing()) {
                        return;
                    }
                    documentDetectorActivity.confirmDialog.show();
                    // started is set only once the dialog has actually been shown.
                    documentDetectorActivity.started = true;
                    documentDetectorActivity.confirmDialog.getWindow().setLayout((int) (rect2.width() * 0.8d), -2);
                    return;
                }
                return;
            case 3:
                int i3 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                documentDetectorActivity.getClass();
                Rect rect3 = new Rect();
                documentDetectorActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect3);
                View inflate2 = documentDetectorActivity.getLayoutInflater().inflate(R.layout.dialog_options, (ViewGroup) null);
                AlertDialog.Builder builder3 = new AlertDialog.Builder(documentDetectorActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder3.setView(inflate2);
                documentDetectorActivity.optionsDialog = builder3.create();
                Window window3 = documentDetectorActivity.optionsDialog.getWindow();
                Objects.requireNonNull(window3);
                window3.setBackgroundDrawableResource(android.R.color.transparent);
                View findViewById2 = inflate2.findViewById(R.id.b_continuar);
                findViewById2.setFilterTouchesWhenObscured(true);
                findViewById2.setOnClickListener(new ActivityClickListener(documentDetectorActivity, 4));
                inflate2.findViewById(R.id.b_repetir).setOnClickListener(new ActivityClickListener(documentDetectorActivity, 5));
                documentDetectorActivity.optionsDialog.setCancelable(false);
                if (documentDetectorActivity.isFinishing()) {
                    return;
                }
                documentDetectorActivity.optionsDialog.show();
                documentDetectorActivity.optionsDialog.getWindow().setLayout((int) (rect3.width() * 0.8d), -2);
                return;
            default:
                int i4 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                documentDetectorActivity.getClass();
                documentDetectorActivity.controller = new DocumentCapture(documentDetectorActivity, documentDetectorActivity.detector, documentDetectorActivity.resultViewModel, null);
                return;
        }
    }
}
