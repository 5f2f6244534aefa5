/*
 * Each document side has a base label and ALTERNATE (sometimes EXTRA) variants, plus the
 * catch-alls ANY and UNDETECTED. Both string forms come from name(), never from the ordinal.
 */
package app.ml;

/**
 * The labels the document detector's model can report; a Document accepts one or more of them.
 * UNDETECTED is what the server reports when it finds no document.
 */
public enum DetectionInfo {
    RG_FRONT,
    RG_FRONT_ALTERNATE,
    RG_FRONT_EXTRA,
    RG_BACK,
    RG_BACK_ALTERNATE,
    RG_BACK_EXTRA,
    RG_FULL,
    RG_FULL_ALTERNATE,
    CNH_FRONT,
    CNH_FRONT_ALTERNATE,
    CNH_BACK,
    CNH_BACK_ALTERNATE,
    CNH_FULL,
    CNH_FULL_ALTERNATE,
    CRLV,
    CRLV_ALTERNATE,
    RNE_FRONT,
    RNE_FRONT_ALTERNATE,
    RNE_BACK,
    RNE_BACK_ALTERNATE,
    CTPS_BACK,
    CTPS_FRONT,
    PASSPORT,
    PASSPORT_ALTERNATE,
    ANY,
    UNDETECTED;

    /**
     * The type as the server names it (the constant's name).
     */
    public final String getKey() {
        return name();
    }

    /**
     * The type the capture reports for it (the constant's name).
     */
    public final String getLabel() {
        return name();
    }
}
