package failure;

import java.io.Serializable;

/**
 * Why a document capture failed: a message and a code.
 */
public class DetectorFailure implements Serializable {
    private final String message;
    private final int code;

    public DetectorFailure(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public final String a() {
        return message;
    }
}
