/*
 * Stage choices for a detector; DocumentDetector maps PROD to 1, BETA to 2 and DEV to 3.
 */
package com.dorlemex.documentdetector.input;

import androidx.annotation.Keep;

@Keep
public enum CafStage {
    BETA, PROD, DEV
}
