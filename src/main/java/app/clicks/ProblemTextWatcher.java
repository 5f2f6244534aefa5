package app.clicks;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity;

import kotlin.text.StringsKt;

/**
 * Type 0 tracks the title field and any other type the detail field. Only onTextChanged acts.
 */
public final class ProblemTextWatcher implements TextWatcher {
    public final int type;
    public final ReportProblemsActivity activity;

    public ProblemTextWatcher(ReportProblemsActivity reportProblemsActivity, int i) {
        this.type = i;
        this.activity = reportProblemsActivity;
    }

    private final void afterTitleTextChanged(Editable editable) {
    }

    private final void afterDetailTextChanged(Editable editable) {
    }

    private final void beforeTitleTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeDetailTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.type) {
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.type) {
            case 0:
                // Null or whitespace-only text counts as empty, so three spaces leave hasTitle
                // false. The advance button is re-evaluated on every change.
                this.activity.hasTitle.set(!(charSequence == null || StringsKt.isBlank(charSequence)));
                this.activity.updateAdvanceButton();
                return;
            default:
                this.activity.hasDetail.set(!(charSequence == null || StringsKt.isBlank(charSequence)));
                this.activity.updateAdvanceButton();
                return;
        }
    }
}
