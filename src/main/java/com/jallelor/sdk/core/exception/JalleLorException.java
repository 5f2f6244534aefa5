package com.jallelor.sdk.core.exception;

/**
 * Checked exception that carries a reason string next to the usual message and cause. toString
 * builds a one-line summary: it adds the reason and message only when the reason is non-empty,
 * then the cause's simple class name and message only when a cause exists. The static counters it
 * updates along the way never enter the returned text.
 */
public class JalleLorException extends Exception {
    // Opaque-predicate counters; they carry no exception state.
    private static int opaqueState = 1;
    private static int opaqueSeed;
    /**
     * Kept apart from the message: the first constructor sets both on their own, while the other
     * two reuse the reason as the message.
     */
    private final String reason;

    public JalleLorException(String reason, String message) {
        super(message);
        this.reason = reason;
    }

    /**
     * The reason doubles as the Throwable message, so getMessage returns the reason and not the
     * wrapped exception's text.
     */
    public JalleLorException(String reason, Exception exception) {
        super(reason, exception);
        this.reason = reason;
    }

    /**
     * Calls whose static argument type is Exception go to the previous overload; both store the
     * reason and cause the same way.
     */
    public JalleLorException(String reason, Throwable cause) {
        super(reason, cause);
        this.reason = reason;
    }

    public String getReason() {
        int seed = opaqueSeed;
        String reason = this.reason;
        int next = seed + 123;
        opaqueState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return reason;
    }

    @Override // java.lang.Throwable
    public String toString() {
        // Starts from the simple class name, so output looks like "JalleLorException: reason =
        // [...], message = [...]".
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        String reason = getReason();
        // Requires a non-null reason; with an empty reason, neither the reason nor the message
        // appears in the output.
        if (reason.length() > 0) {
            int seed = opaqueSeed;
            int next = (seed & 67) + (67 | seed);
            opaqueState = next % 128;
            if (next % 2 == 0) {
                sb.append(": reason = [");
                sb.append(reason);
                sb.append("], message = [");
                sb.append(getMessage());
                sb.append("]");
                int trap = 71 / 0;
            } else {
                sb.append(": reason = [");
                sb.append(reason);
                sb.append("], message = [");
                sb.append(getMessage());
                sb.append("]");
            }
            int step = opaqueState + 22;
            opaqueSeed = (~step + (step << 1)) % 128;
        }
        // Only the cause's simple class name and message are added, not its stack or nested
        // causes; an IOException cause with message x and an empty reason gives "JalleLorException
        // cause = [IOException: message = [x]]".
        Throwable cause = getCause();
        if (cause != null) {
            int state = opaqueState;
            int flipped = state ^ 95;
            int next = ((state & 95 | flipped) << 1) - flipped;
            opaqueSeed = next % 128;
            if (next % 2 != 0) {
                sb.append(" cause = [").append(cause.getClass().getSimpleName()).append(": message = [").append(cause.getMessage()).append("]]");
                throw null;
            }
            sb.append(" cause = [");
            sb.append(cause.getClass().getSimpleName());
            sb.append(": message = [");
            sb.append(cause.getMessage());
            sb.append("]]");
        }
        String text = sb.toString();
        int seed = opaqueSeed;
        opaqueState = ((seed | 19) + (seed & 19)) % 128;
        return text;
    }
}
