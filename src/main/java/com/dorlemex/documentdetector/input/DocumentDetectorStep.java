/*
 * Pairs a Document with the step-label id, the illustration id and the show-label flag that the
 * capture screen reads. The label and illustration default to the document's own values.
 * getStepLabelText turns the label id into text through getString.
 */
package com.dorlemex.documentdetector.input;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentDetectorStep implements Serializable {
    @SerializedName("document")
    private final Document document;
    @SerializedName("stepLabel")
    private int stepLabel;
    @SerializedName("illustration")
    private int illustration;
    /**
     * Starts as true, and no method here changes it.
     */
    @SerializedName("showStepLabel")
    private boolean showStepLabel = true;

    /**
     * document must be non-null, because it is read at once.
     */
    public DocumentDetectorStep(final Document document) {
        this.document = document;

        stepLabel = document.getStepLabel();
        illustration = document.getIllustration();
    }

    @Deprecated
    public DocumentDetectorStep(
            final Document document,
            final Integer stepLabelId,
            final Integer illustrationId
    ) {
        // A null id falls back to the document's value: for (doc, null, 5), the label comes from
        // doc and the illustration is 5. With both ids given, document is never read.
        stepLabel = (stepLabelId != null) ? stepLabelId : document.getStepLabel();
        this.document = document;
        illustration = (illustrationId != null) ? illustrationId : document.getIllustration();
    }

    public final Document getDocument() {
        return this.document;
    }

    public final int getIllustration() {
        return this.illustration;
    }

    public final String getStepLabelText(DocumentDetectorActivity context) {
        return context.getString(stepLabel);
    }

    public final boolean isShowStepLabel() {
        return this.showStepLabel;
    }
}
