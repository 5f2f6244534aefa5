/*
 * Describes the photo review screen: whether it is shown, plus four optional texts. Each text
 * getter returns the caller's text when one is set; otherwise it resolves the matching default id
 * with getString on the given activity. The Builder creates this with show false, and the
 * token-and-upload-types path uses show true.
 */
package com.dorlemex.documentdetector.input;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PreviewSettings implements Serializable {
    @SerializedName("show")
    boolean show;
    @SerializedName("titleMessage")
    String titleMessage;
    @SerializedName("subtitleMessage")
    String subtitleMessage;
    @SerializedName("confirmLabelMessage")
    String confirmLabelMessage;
    @SerializedName("retryLabelMessage")
    String retryLabelMessage;

    /**
     * The defaults are used only when the matching text is null. Any non-null text, even one with
     * no characters, is returned unchanged.
     */
    public final Integer defaultTitleRes = 2131952357;
    public final Integer defaultSubtitleRes = 2131952356;
    public final Integer defaultConfirmLabelRes = 2131952355;
    public final Integer defaultRetryLabelRes = 2131952358;

    /**
     * Leaves all four texts null, so every getter falls back to its resource.
     */
    public PreviewSettings(boolean show) {
        this.show = show;
        titleMessage = null;
        subtitleMessage = null;
        confirmLabelMessage = null;
        retryLabelMessage = null;
    }

    public PreviewSettings(boolean show, String titleMessage, String subtitleMessage, String confirmLabelMessage, String retryLabelMessage) {
        this.show = show;
        this.titleMessage = titleMessage;
        this.subtitleMessage = subtitleMessage;
        this.confirmLabelMessage = confirmLabelMessage;
        this.retryLabelMessage = retryLabelMessage;
    }

    public final String getTitle(final Activity context) {
        return titleMessage == null ? context.getString(defaultTitleRes) : titleMessage;
    }

    public final String getSubtitle(final Activity context) {
        return subtitleMessage == null ? context.getString(defaultSubtitleRes) : subtitleMessage;
    }

    public final String getConfirmLabel(final Activity context) {
        return confirmLabelMessage == null ? context.getString(defaultConfirmLabelRes)
                : confirmLabelMessage;
    }

    public final String getRetryLabel(final Activity context) {
        return retryLabelMessage == null ? context.getString(defaultRetryLabelRes) : retryLabelMessage;
    }

    public final boolean isShow() {
        return show;
    }
}
