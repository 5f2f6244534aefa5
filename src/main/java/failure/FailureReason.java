/*
 * The declared order fixes each constant's ordinal and its compareTo order, so inserting or
 * reordering constants changes both.
 */
package failure;

/**
 * Why a document capture step failed: the sensor checks (stability, luminosity, orientation),
 * the framing and typification of the document, or the image quality check.
 */
public enum FailureReason {
    SENSOR_STABILITY_FAILURE,
    SENSOR_LUMINOSITY_FAILURE,
    SENSOR_ORIENTATION_FAILURE,
    FRAMING_FAILURE,
    TYPIFICATION_FAILURE,
    QUALITY_FAILURE
}
