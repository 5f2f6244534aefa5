/*
 * Gathers the whole capture configuration that DocumentDetectorActivity runs with. A caller fills
 * a Builder's public fields, and the private constructor copies them and fixes several values
 * itself. The constructor then sets the static EventTransport.environment from the stage and
 * rejects a missing token, steps or stages. start() sends the finished object as a Serializable
 * intent extra keyed by TAG. Because the Builder's documentSteps start as null, a plain Builder
 * must be given steps first; the token-and-upload-types constructor supplies them.
 */
package com.dorlemex.documentdetector.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import analytics.EventTransport;
import strings.StringDecryptor;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

public class DocumentDetector implements Serializable {

    /**
     * The key under which start() stores this object in the intent; the receiving activity must
     * read it with the same constant.
     */
    public static final String TAG = StringDecryptor.decrypt(-964352715065L, StringDecryptor.keys);

    /**
     * brand and model are taken from android.os.Build when the object is created, not from the
     * Builder. No getter returns them, so they travel only inside the serialized object.
     */
    @SerializedName("brand")
    private final String brand = Build.BRAND;
    @SerializedName("model")
    private final String model = Build.MODEL;
    @SerializedName("mobileToken")
    private final String mobileToken;
    @SerializedName("personId")
    private final String personId;
    @SerializedName("personCPF")
    private final String personCpf;
    @SerializedName("personName")
    private final String personName;
    @SerializedName("requestTimeout")
    private final int requestTimeout;
    @SerializedName("layoutId")
    private final int layoutId;
    @SerializedName("styleId")
    private final int styleId;
    @SerializedName("documentSteps")
    private final DocumentDetectorStep[] documentSteps;
    @SerializedName("captureStages")
    private final CaptureStage[] captureStages;
    @SerializedName("sensorLuminositySettings")
    private final SensorLuminositySettings sensorLuminositySettings;
    @SerializedName("sensorOrientationSettings")
    private final SensorOrientationSettings sensorOrientationSettings;
    @SerializedName("sensorStabilitySettings")
    private final SensorStabilitySettings sensorStabilitySettings;
    @SerializedName("proxySettings")
    private final ProxySettings proxySettings;
    @SerializedName("captureSettings")
    private final CaptureSettings captureSettings;
    @SerializedName("showPopup")
    private final boolean showPopup;
    @SerializedName("showDelay")
    private final boolean showDelay;
    @SerializedName("delay")
    private final int delay;
    @SerializedName("messageSettings")
    private final MessageSettings messageSettings;
    @SerializedName("getUrlExpireTime")
    private final String urlExpireTime;
    @SerializedName("compressQuality")
    private final int compressQuality;
    @SerializedName("resolution")
    private final Resolution resolution;
    @SerializedName("previewSettings")
    private final PreviewSettings previewSettings;
    @SerializedName("useGoogleServicesVersion")
    private final boolean useGoogleServicesVersion;
    @SerializedName("uploadSettings")
    private final UploadSettings uploadSettings;
    @SerializedName("s3")
    private final boolean s3Flag;
    @SerializedName("s4")
    private final int s4Value;
    @SerializedName("s5")
    private final boolean s5Flag;
    @SerializedName("s6")
    private final boolean s6Flag;
    @SerializedName("s7")
    private final boolean s7Flag;
    @SerializedName("stage")
    private final CafStage stage;
    @SerializedName("feedbackColors")
    private final FeedbackColors feedbackColors;

    /**
     * This is the one public, mutable field, and it starts at zero.
     */
    public int counter = 0;

    /**
     * The constructor copies the Builder's values, then sets the shared environment, then
     * validates; a Builder that fails validation never yields an instance.
     */
    private DocumentDetector(final Builder builder) {
        this.mobileToken = builder.mobileToken;
        this.personId = builder.personId;
        // These values ignore the Builder: personCpf, personName, proxySettings and urlExpireTime
        // are null; captureSettings is a default ImageCapture; showPopup is true; showDelay is
        // false; s4Value is 0 and s5Flag is false.
        this.personCpf = null;
        this.personName = null;
        this.requestTimeout = builder.requestTimeout;
        this.layoutId = builder.layoutId;
        this.styleId = builder.styleId;
        this.documentSteps = builder.documentSteps;
        this.captureStages = builder.captureStages;
        this.sensorLuminositySettings = builder.sensorLuminositySettings;
        this.sensorOrientationSettings = builder.sensorOrientationSettings;
        this.sensorStabilitySettings = builder.sensorStabilitySettings;
        this.proxySettings = null;
        this.captureSettings = new ImageCapture();
        this.showPopup = true;
        this.showDelay = false;
        this.delay = builder.delay;
        this.messageSettings = builder.messageSettings;
        this.urlExpireTime = null;
        this.compressQuality = builder.compressQuality;
        this.resolution = builder.resolution;
        this.previewSettings = builder.previewSettings;
        this.useGoogleServicesVersion = builder.useGoogleServicesVersion;
        this.uploadSettings = builder.uploadSettings;
        this.s3Flag = builder.s3Flag;
        this.s4Value = 0;
        this.s5Flag = false;
        this.s6Flag = builder.s6Flag;
        this.s7Flag = builder.s7Flag;
        this.stage = builder.stage;
        this.feedbackColors = builder.feedbackColors;

        // PROD matches no case and keeps 1. For example, setStage(CafStage.BETA) leads to envValue
        // 2, and DEV leads to 3.
        int envValue = 1;
        // stage must be non-null, because switching on a null enum throws NullPointerException;
        // setStage keeps the Builder's value non-null by ignoring null.
        switch (stage) {
            case DEV:
                envValue = 3;
                break;
            case BETA:
                envValue = 2;
                break;
        }
        // EventTransport.environment is static, so it is shared by every detector and the last one
        // constructed wins. It is set before the checks below, so a construction that then throws
        // has still changed it.
        EventTransport.environment = envValue;

        String[] keys = StringDecryptor.keys;
        // The checks run in this order: token, steps, stages. Only the first failure is reported.
        // An empty but non-null steps or stages array passes.
        if (mobileToken == null || TextUtils.isEmpty(mobileToken)) {
            throw new IllegalStateException(StringDecryptor.decrypt(-552035854649L, keys));
        }

        if (documentSteps == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(-680884873529L, keys));
        }

        if (captureStages == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(-844093630777L, keys));
        }
    }

    /**
     * A public way to build from a Builder; it runs the same copying and checks as the private
     * constructor.
     */
    public DocumentDetector(final Builder builder, int unused) {
        this(builder);
    }

    /**
     * A detector for the token that accepts upload of the given file types; its one step takes
     * any document, and the photo is shown for review before it is kept.
     */
    public DocumentDetector(final String mobileToken, final UploadType... uploadTypes) {
        // withUpload must fill the steps before the private constructor runs, or its null-steps
        // check would reject the fresh Builder.
        this(withUpload(new Builder(mobileToken), uploadTypes));
    }

    /**
     * Replaces the steps with one ANY step and turns the preview on. It also replaces allowedTypes
     * with the caller's list, which is an empty array when no types are passed. The other upload
     * settings keep the Builder's defaults.
     */
    private static Builder withUpload(final Builder builder, final UploadType[] uploadTypes) {
        builder.documentSteps = new DocumentDetectorStep[]{new DocumentDetectorStep(Document.ANY)};
        builder.previewSettings = new PreviewSettings(true);
        // This mutates the UploadSettings that this Builder's constructor created; each Builder
        // owns its own instance.
        builder.uploadSettings.allowedTypes = uploadTypes;
        return builder;
    }

    /**
     * Opens the capture screen; its result comes back to the activity under requestCode.
     */
    public final void start(final Activity activity, final int requestCode) {
        Intent intent = new Intent(activity, DocumentDetectorActivity.class);
        // Intent extras are parceled when the activity starts, so the activity works on a
        // deserialized copy, and later changes to this object do not reach it.
        intent.putExtra(TAG, this);
        activity.startActivityForResult(intent, requestCode);
    }

    public final boolean isUseGoogleServicesVersion() {
        return this.useGoogleServicesVersion;
    }
    
    /**
     * Always 0, because the constructor sets it to 0.
     */
    public final int getS4Value() {
        return this.s4Value;
    }

    public final CaptureStage[] getCaptureStages() {
        return this.captureStages;
    }

    public final int getCompressQuality() {
        return this.compressQuality;
    }

    public final int getDelay() {
        return this.delay;
    }

    public final DocumentDetectorStep[] getDocumentSteps() {
        return this.documentSteps;
    }

    public final FeedbackColors getFeedbackColors() {
        return feedbackColors;
    }

    /**
     * Always null, because the constructor sets it to null.
     */
    public final String getUrlExpireTime() {
        return this.urlExpireTime;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    public final MessageSettings getMessageSettings() {
        return this.messageSettings;
    }

    public final String getMobileToken() {
        return this.mobileToken;
    }

    public final String getPersonId() {
        return this.personId;
    }

    public final PreviewSettings getPreviewSettings() {
        return this.previewSettings;
    }

    /**
     * Always null, because the constructor stores null whatever the Builder holds.
     */
    public final ProxySettings getProxySettings() {
        return this.proxySettings;
    }

    public final int getRequestTimeout() {
        return this.requestTimeout;
    }

    public final Resolution getResolution() {
        return this.resolution;
    }

    public final SensorLuminositySettings getSensorLuminositySettings() {
        return this.sensorLuminositySettings;
    }

    public final SensorOrientationSettings getSensorOrientationSettings() {
        return this.sensorOrientationSettings;
    }

    public final SensorStabilitySettings getSensorStabilitySettings() {
        return this.sensorStabilitySettings;
    }

    public final int getStyleId() {
        return this.styleId;
    }

    public final UploadSettings getUploadSettings() {
        return this.uploadSettings;
    }

    /**
     * Always false, because the constructor fixes it.
     */
    public final boolean isS5Flag() {
        return this.s5Flag;
    }

    /**
     * showDelay is always false and showPopup is always true, because the constructor fixes both.
     */
    public final boolean isShowDelay() {
        return showDelay;
    }

    public final boolean isShowPopup() {
        return this.showPopup;
    }

    public final boolean isS7Flag() {
        return this.s7Flag;
    }

    public final boolean isS3Flag() {
        return this.s3Flag;
    }

    public final boolean isS6Flag() {
        return this.s6Flag;
    }

    /**
     * What follows the hidden base address of the attestation route; the detector keeps no part of
     * its own, so it is empty.
     */
    public final String attestationRouteSuffix() {
        return "";
    }

    /**
     * Fields are set directly, except the stage, which also has a setter. Final fields are fixed
     * defaults: request timeout 60, delay 2000, compress quality 90, FULL_HD and the sensor
     * thresholds. The mutable fields are personId, documentSteps, captureStages, previewSettings,
     * uploadSettings, s3Flag, s6Flag, s7Flag and stage.
     */
    public static class Builder {

        public final String mobileToken;
        public String personId;
        public final int requestTimeout = 60;
        /**
         * Null by default; the steps must be set before building, or the detector's constructor
         * throws IllegalStateException.
         */
        public DocumentDetectorStep[] documentSteps = null;
        /**
         * The default stages, in array order: automatic for 30000 ms with the sensor check,
         * automatic for 15000 ms without it, then manual with a null duration.
         */
        public CaptureStage[] captureStages = new CaptureStage[]{
                new CaptureStage(CaptureMode.AUTOMATIC, 30000L, true),
                new CaptureStage(CaptureMode.AUTOMATIC, 15000L, false),
                new CaptureStage(CaptureMode.MANUAL, null, false)
        };
        public final int styleId = 2132018422;
        public final int layoutId = 2131558457;
        /**
         * The preview is hidden by default; withUpload replaces this setting with one that shows
         * it.
         */
        public PreviewSettings previewSettings = new PreviewSettings(false);
        public final int delay = 2000;
        public final int compressQuality = 90;
        public final Resolution resolution = Resolution.FULL_HD;
        public UploadSettings uploadSettings;
        public final MessageSettings messageSettings = new MessageSettings();
        public final boolean useGoogleServicesVersion = true;
        public final SensorLuminositySettings sensorLuminositySettings = new SensorLuminositySettings(5);
        public final SensorOrientationSettings sensorOrientationSettings = new SensorOrientationSettings(3.0);
        public final SensorStabilitySettings sensorStabilitySettings = new SensorStabilitySettings(2000, 0.5);

        public boolean s3Flag = false;
        public boolean s6Flag = false;
        public boolean s7Flag = false;
        public CafStage stage = CafStage.PROD;
        public final FeedbackColors feedbackColors = new FeedbackColors();

        /**
         * The token is stored without any check; validation happens in DocumentDetector's
         * constructor.
         */
        public Builder(final String mobileToken) {
            this.mobileToken = mobileToken;

            UploadSettings defaultUploadSettings = new UploadSettings();
            defaultUploadSettings.enableUpload = false;
            // The default list holds five types, in this order.
            defaultUploadSettings.allowedTypes = new UploadType[]{
                    UploadType.QUATERNARY,
                    UploadType.SECONDARY,
                    UploadType.TERTIARY,
                    UploadType.PRIMARY,
                    UploadType.QUINARY
            };
            defaultUploadSettings.timeoutMillis = 10000;
            // The endpoint is decrypted again each time a Builder is made.
            defaultUploadSettings.endpoint = StringDecryptor.decrypt(-264273045817L, StringDecryptor.keys);
            this.uploadSettings = defaultUploadSettings;
        }

        @Keep
        public Builder setStage(final CafStage stage) {
            // A null stage is ignored, so the field stays non-null for the constructor's switch;
            // the method returns this for chaining.
            if (stage != null) {
                this.stage = stage;
            }
            return this;
        }
    }

    /** The step dialogs' settings (ActivityAction): the popup's layout is the SDK's own, the continue-or-repeat dialog's texts. */
    private final StepInfo stepInfo = new StepInfo();

    /**
     * getConfig and getStepInfo return the same StepInfo. It is a field initializer, so despite
     * its position it is in place before the constructor body runs.
     */
    public final StepInfo getConfig() {
        return this.stepInfo;
    }

    public final StepInfo getStepInfo() {
        return this.stepInfo;
    }
}
