/*
 * Names the capture flow's steps, from opening the capture screen to finishing, and its request
 * outcomes.
 */
package events

/** The capture SDK's analytics events that its screens and requests report. */
enum class AnalyticsEvent {
    API_RESPONSE,
    SERVER_ERROR,
    NETWORK_ERROR,
    ATTESTATION_ROUTE_CALLED,
    CAPTURE_SCREEN_OPENED,
    CAPTURE_REQUESTED,
    CAPTURE_TAKEN,
    CAPTURE_INVALID,
    QUALITY_VERIFIED,
    PREVIEW_SCREEN_OPENED,
    CAPTURE_FINISHED
}
