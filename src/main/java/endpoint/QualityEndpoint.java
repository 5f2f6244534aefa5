/*
 * Holds the quality check's path as a constant; the private constructor keeps the class from being
 * instantiated.
 */
package endpoint;

/**
 * The document quality check's address, relative to the app's base URL setting (the detector's calls
 * pass full or relative addresses through @Url; see api.DocumentApi.checkQuality).
 */
public final class QualityEndpoint {
    public static final String path = "documentdetector/quality";

    private QualityEndpoint() {
    }
}
