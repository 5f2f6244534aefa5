/*
 * Lists the failure kinds the liveness SDK reports, for callers to branch on.
 */
package errors;

/**
 * Kinds of failure the face liveness SDK reports in an SDKFailure.
 */
public enum ErrorType {
    TOKEN_EXCEPTION,
    CERTIFICATE_EXCEPTION,
    NETWORK_EXCEPTION,
    UNSUPPORTED_DEVICE,
    CAMERA_PERMISSION,
    SERVER_EXCEPTION
}
