package com.dorlemex.documentdetector.input;

public enum Resolution {
    /**
     * The builder always uses FULL_HD.
     */
    FULL_HD, QUAD_HD, ULTRA_HD
}
