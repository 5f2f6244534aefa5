/*
 * Stand-in for com.afollestad.materialdialogs.MaterialDialog (afollestad material-dialogs 0.9.x, which
 * the build's repositories do not serve). It shows a plain AlertDialog with the given title, content and
 * buttons and calls the given callbacks. Only the members the app uses; it has no input field, so
 * getInputEditText() and inputMinMax stay null.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class MaterialDialog extends AlertDialog {
    /** Called when one of the dialog's buttons is clicked. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public final Builder builder;
    public TextView inputMinMax;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setTitle(builder.title);
        setMessage(builder.content);
        setCancelable(builder.cancelable);
        addButton(BUTTON_POSITIVE, builder.positiveText, builder.onPositive, DialogAction.POSITIVE);
        addButton(BUTTON_NEGATIVE, builder.negativeText, builder.onNegative, DialogAction.NEGATIVE);
    }

    private void addButton(int which, CharSequence text, SingleButtonCallback callback, DialogAction action) {
        if (text == null) return;
        setButton(which, text, (DialogInterface d, int w) -> {
            if (callback != null) callback.onClick(this, action);
            if (builder.onAny != null) builder.onAny.onClick(this, action);
        });
    }

    public Builder getBuilder() {
        return builder;
    }

    public EditText getInputEditText() {
        return null;
    }

    /**
     * Goes through AlertDialog.getButton, which gives null until the dialog has been shown,
     * whereas the library's dialog makes its buttons when it is built; no neutral button is ever
     * added here.
     */
    public Button getActionButton(DialogAction which) {
        switch (which) {
            case POSITIVE: return getButton(BUTTON_POSITIVE);
            case NEGATIVE: return getButton(BUTTON_NEGATIVE);
            default: return getButton(BUTTON_NEUTRAL);
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected SingleButtonCallback onAny;
        protected boolean cancelable = true;
        public boolean inputAllowEmpty;
        public int widgetColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) { this.title = title; return this; }
        public Builder content(CharSequence content) { this.content = content; return this; }
        public Builder positiveText(CharSequence text) { this.positiveText = text; return this; }
        public Builder negativeText(CharSequence text) { this.negativeText = text; return this; }
        public Builder onPositive(SingleButtonCallback callback) { this.onPositive = callback; return this; }
        public Builder onNegative(SingleButtonCallback callback) { this.onNegative = callback; return this; }
        public Builder onAny(SingleButtonCallback callback) { this.onAny = callback; return this; }
        public Builder cancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
