/*
 * The mode of one CaptureStage; the Builder's default stage list ends with MANUAL.
 */
package com.dorlemex.documentdetector.input;

import java.io.Serializable;

public enum CaptureMode implements Serializable {
    AUTOMATIC, MANUAL
}
