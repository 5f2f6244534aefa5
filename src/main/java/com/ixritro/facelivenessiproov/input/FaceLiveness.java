/*
 * Groups the settings of one liveness check: only the token is set by the constructor, and every
 * other field is public and mutable, for callers to fill before the check starts. The base URL
 * field reads the system property once per instance, at construction, and falls back to an empty
 * string.
 */
package com.ixritro.facelivenessiproov.input;

import com.dorlemex.documentdetector.input.CafStage;
import crashlog.CrashLogger;
import liveness.LivenessConfig;

/**
 * One face liveness check, made from the selfie screen's LivenessConfig. The session (j) is made
 * by the caller before the check starts.
 */
public class FaceLiveness {
    /** The CAF mobile token. */
    public final String a;
    /** The stage whose default base URL is used when {@link #d} is empty. */
    public CafStage b = CafStage.PROD;
    /** SDK version sent with the liveness parameters. */
    public String c = "";
    /** The setting that gives the SDK's base URL (a system property); runs and tests point it at stubs/backend. */
    public static final String BASE_URL_PROPERTY = "caf.base.url";
    /** Base URL, from the setting {@link #BASE_URL_PROPERTY}; empty means the region's default. */
    public String d = System.getProperty(BASE_URL_PROPERTY, "");
    /** Certificate to check; empty means no check. */
    public String e = "";
    /** Certificate pins. */
    public String[] f = {};
    /** Resource sent with the token request. */
    public String h = "";
    /** The region the session is made for; empty means the default one. */
    public String i = "";
    /** The session the check logs to. */
    public CrashLogger j;

    public FaceLiveness(LivenessConfig config) {
        // Reads the token once, so later changes to the config's token do not reach this field.
        this.a = config.getMobileToken();
    }

    /** The token the token request is made with. */
    public String a() {
        return a;
    }
}
