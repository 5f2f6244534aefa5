package com.jallelor.sdk.transform;

import com.jallelor.sdk.config.Feedback;
import com.jallelor.sdk.config.ScanConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Produces the {@link Feedback} for a given {@link ScanConfig}.
 */
public interface Transformer {
    /**
     * @param context the scan state to examine.
     *
     * @return the feedback for that state.
     */
    @NotNull
    Feedback transform(@NotNull ScanConfig context);
}
