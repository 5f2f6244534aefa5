/*
 * An immutable, serializable record of a capture failure. Every constructor ends in the two-field
 * one, and only the message has a getter.
 */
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

    /**
     * The int after the code is ignored.
     */
    public DetectorFailure(String message, int code, int unused) {
        this(message, code);
    }

    /**
     * A failure known only by its code (2: the network failed).
     */
    public DetectorFailure(int code) {
        // The message stays null, so a() returns null for failures made this way.
        this(null, code);
    }

    public final String a() {
        return message;
    }
}
