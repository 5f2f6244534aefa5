/*
 * Carries two fixed string resource ids that are set at construction and never change; being
 * Serializable, it can be written into a Bundle whole.
 */
package com.dorlemex.documentdetector.input;

import com.dorlemex.documentdetector.R;

import java.io.Serializable;

/**
 * The step dialogs' settings: the continue-or-repeat dialog's title and next-button texts (string
 * resource ids; boxed, unboxed when passed to getString).
 */
public final class StepInfo implements Serializable {
    public final Integer titleRes = R.string.dd_step_dialog_title;
    public final Integer buttonRes = R.string.dd_step_dialog_next;
}
