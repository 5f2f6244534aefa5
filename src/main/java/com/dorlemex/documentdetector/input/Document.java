/*
 * Lists the documents a capture step can ask for. Each constant carries the DetectionInfo labels
 * that count as that document, one to three per constant. It also carries a step label id and a
 * wrong-document message id, both resolved later through getString on the activity, and an
 * illustration id. DocumentDetectorStep copies the label and illustration ids when it is built
 * from a constant, and the message is resolved here on demand.
 */
package com.dorlemex.documentdetector.input;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.google.gson.annotations.SerializedName;

import app.ml.DetectionInfo;

public enum Document {

    /**
     * The constructor arguments are, in order: labels, step label id, illustration id and
     * wrong-document message id. RG_FRONT and RG_BACK are the only constants with three labels.
     */
    RG_FRONT(
            new DetectionInfo[]{DetectionInfo.RG_FRONT, DetectionInfo.RG_FRONT_ALTERNATE, DetectionInfo.RG_FRONT_EXTRA},
            2131952422,
            2131231537,
            2131952423
    ),
    RG_BACK(
            new DetectionInfo[]{DetectionInfo.RG_BACK, DetectionInfo.RG_BACK_ALTERNATE, DetectionInfo.RG_BACK_EXTRA},
            2131952420,
            2131231535,
            2131952421
    ),
    RG_FULL(
            new DetectionInfo[]{DetectionInfo.RG_FULL, DetectionInfo.RG_FULL_ALTERNATE},
            2131952424,
            2131231536,
            2131952425
    ),
    CNH_FRONT(
            new DetectionInfo[]{DetectionInfo.CNH_FRONT, DetectionInfo.CNH_FRONT_ALTERNATE},
            2131951773,
            2131230878,
            2131951774
    ),
    CNH_BACK(
            new DetectionInfo[]{DetectionInfo.CNH_BACK, DetectionInfo.CNH_BACK_ALTERNATE},
            2131951771,
            2131230876,
            2131951772
    ),
    CNH_FULL(
            new DetectionInfo[]{DetectionInfo.CNH_FULL, DetectionInfo.CNH_FULL_ALTERNATE},
            2131951775,
            2131230877,
            2131951776
    ),
    CRLV(
            new DetectionInfo[]{DetectionInfo.CRLV, DetectionInfo.CRLV_ALTERNATE},
            2131951830,
            2131230898,
            2131951831
    ),
    RNE_FRONT(
            new DetectionInfo[]{DetectionInfo.RNE_FRONT, DetectionInfo.RNE_FRONT_ALTERNATE},
            2131952428,
            2131231541,
            2131952429
    ),
    RNE_BACK(
            new DetectionInfo[]{DetectionInfo.RNE_BACK, DetectionInfo.RNE_BACK_ALTERNATE},
            2131952426,
            2131231540,
            2131952427
    ),
    /**
     * CTPS_BACK, CTPS_FRONT and ANY each take a single label.
     */
    CTPS_BACK(
            new DetectionInfo[]{DetectionInfo.CTPS_BACK},
            2131951832,
            2131230899,
            2131951833
    ),
    CTPS_FRONT(
            new DetectionInfo[]{DetectionInfo.CTPS_FRONT},
            2131951835,
            2131230900,
            2131951836
    ),
    PASSPORT(
            new DetectionInfo[]{DetectionInfo.PASSPORT, DetectionInfo.PASSPORT_ALTERNATE},
            2131952313,
            2131231520,
            2131952316
    ),
    /**
     * ANY's wrong-document id, 2131952300, is the same value as
     * MessageSettings.wrongDocumentFoundMessageId.
     */
    ANY(
            new DetectionInfo[]{DetectionInfo.ANY},
            2131952017,
            2131230989,
            2131952300
    );

    @SerializedName("labels")
    private final DetectionInfo[] labels;
    @SerializedName("stepLabel")
    private final int stepLabel;
    @SerializedName("illustration")
    private final int illustration;
    @SerializedName("wrongDocumentFoundMessageId")
    private final int wrongDocumentFoundMessageId;

    Document(
            DetectionInfo[] labels,
            int stepLabel,
            int illustration,
            int wrongDocumentFoundMessageId
    ) {
        this.labels = labels;
        this.stepLabel = stepLabel;
        this.illustration = illustration;
        this.wrongDocumentFoundMessageId = wrongDocumentFoundMessageId;
    }

    public final int getIllustration() {
        return this.illustration;
    }

    /**
     * Returns the constant's own array, not a copy. Callers must treat it as read-only, because a
     * write would change it for every later lookup of that constant.
     */
    public final DetectionInfo[] getLabels() {
        return this.labels;
    }

    /**
     * The raw id; DocumentDetectorStep passes it to getString, so it must name a string resource.
     */
    public final int getStepLabel() {
        return this.stepLabel;
    }

    /**
     * Resolves the stored id on each call through the given activity. A null context throws
     * NullPointerException.
     */
    public final String getWrongDocumentFoundMessage(DocumentDetectorActivity context) {
        return context.getString(wrongDocumentFoundMessageId);
    }

}
