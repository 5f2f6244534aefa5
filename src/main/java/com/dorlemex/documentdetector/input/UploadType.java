/*
 * Five ordered constants with no fields; callers can tell them apart only by name or ordinal.
 */
package com.dorlemex.documentdetector.input;

/**
 * File types the detector accepts when uploading a document instead of capturing it.
 */
public enum UploadType {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    QUATERNARY,
    QUINARY
}
