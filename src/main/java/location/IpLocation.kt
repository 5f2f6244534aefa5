package location

/**
 * The location the device fingerprint service gives for the visitor's IP address; the app keeps it
 * with the response and reads none of its fields.
 */
class IpLocation
