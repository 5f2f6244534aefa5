package app.observer;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.R;
import com.dorlemex.documentdetector.input.DocumentDetectorStep;

import java.util.Objects;

/**
 * Dialogs for one detection step. Type 0 shows the step popup, and any other type shows the
 * continue-or-repeat options dialog.
 */
public final class ActivityAction implements Runnable {
    public final DocumentDetectorActivity activity;
    public final DocumentDetectorStep step;
    public final int type;

    public ActivityAction(DocumentDetectorActivity documentDetectorActivity, DocumentDetectorStep documentDetectorStep, int i) {
        this.type = i;
        this.activity = documentDetectorActivity;
        this.step = documentDetectorStep;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DocumentDetectorActivity documentDetectorActivity = this.activity;
        DocumentDetectorStep documentDetectorStep = this.step;
        switch (this.type) {
            case 0:
                int i = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                Integer valueOf = Integer.valueOf(R.layout.view_step_next);
                LayoutInflater layoutInflater = documentDetectorActivity.getLayoutInflater();
                documentDetectorActivity.detector.getConfig().getClass();
                // Null parent, so the root layout params in the XML are ignored.
                View inflate = layoutInflater.inflate(valueOf.intValue(), (ViewGroup) null);
                Rect rect = new Rect();
                documentDetectorActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                documentDetectorActivity.detector.getConfig().getClass();
                // With the layout fixed above, this check always passes, so the illustration and
                // label are always filled.
                if (valueOf.equals(Integer.valueOf(R.layout.view_step_next))) {
                    int illustration = documentDetectorStep.getIllustration();
                    ((ImageView) inflate.findViewById(R.id.documentTypeImage)).setImageDrawable(ContextCompat.getDrawable(documentDetectorActivity, illustration));
                    ((TextView) inflate.findViewById(R.id.labelText)).setText(documentDetectorStep.getStepLabelText(documentDetectorActivity));
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(documentDetectorActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setView(inflate);
                documentDetectorActivity.popupDialog = builder.create();
                Window window = documentDetectorActivity.popupDialog.getWindow();
                Objects.requireNonNull(window);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                documentDetectorActivity.popupDialog.setCancelable(false);
                documentDetectorActivity.popupDialog.show();
                // Width is 90% of the visible frame (1080 px gives 972), and -2 is WRAP_CONTENT
                // for the height.
                documentDetectorActivity.popupDialog.getWindow().setLayout((int) (rect.width() * 0.9d), -2);
                return;
            default:
                int i2 = DocumentDetectorActivity.DEFAULT_REQUEST_CODE;
                View inflate2 = documentDetectorActivity.getLayoutInflater().inflate(R.layout.dialog_continue_or_repeat, (ViewGroup) null);
                int illustration2 = documentDetectorStep.getIllustration();
                ((ImageView) inflate2.findViewById(R.id.documentTypeImage)).setImageDrawable(ContextCompat.getDrawable(documentDetectorActivity, illustration2));
                ((TextView) inflate2.findViewById(R.id.textStepName)).setText(documentDetectorStep.getStepLabelText(documentDetectorActivity));
                ((TextView) inflate2.findViewById(R.id.textStepTitle)).setText(documentDetectorActivity.getString(documentDetectorActivity.detector.getStepInfo().titleRes.intValue()));
                ((Button) inflate2.findViewById(R.id.b_next_details)).setText(documentDetectorActivity.getString(documentDetectorActivity.detector.getStepInfo().buttonRes.intValue()));
                AlertDialog.Builder builder2 = new AlertDialog.Builder(documentDetectorActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder2.setView(inflate2);
                documentDetectorActivity.optionsDialog = builder2.create();
                Window window2 = documentDetectorActivity.optionsDialog.getWindow();
                Objects.requireNonNull(window2);
                window2.setBackgroundDrawableResource(android.R.color.transparent);
                // Key presses go to KeyDismissListener type 0, because setCancelable(false) below
                // stops default back handling.
                documentDetectorActivity.optionsDialog.setOnKeyListener(new KeyDismissListener(documentDetectorActivity, 0));
                View findViewById = inflate2.findViewById(R.id.b_next_details);
                findViewById.setFilterTouchesWhenObscured(true);
                findViewById.setOnClickListener(new ActivityClickListener(documentDetectorActivity, 6));
                documentDetectorActivity.optionsDialog.setCancelable(false);
                // Built even when finishing but shown only otherwise. No setLayout follows, so the
                // default dialog width applies.
                if (documentDetectorActivity.isFinishing()) {
                    return;
                }
                documentDetectorActivity.optionsDialog.show();
                return;
        }
    }
}
