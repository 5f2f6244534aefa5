/*
 * Holds the string resource ids for capture and upload messages as public final Integers. The 26
 * capture ids are assigned in the no-argument constructor, which is the only constructor. The six
 * upload-screen ids come from R.string field initializers, which run before the constructor body.
 * No field can change after construction, so changing a message means changing its id here.
 */
package com.dorlemex.documentdetector.input;

import com.dorlemex.documentdetector.R;

import java.io.Serializable;

// String resource ids of the messages shown during capture
public final class MessageSettings implements Serializable {
    /**
     * None of these is null after construction, because the constructor assigns each one a
     * non-null literal.
     */
    public final Integer somethingWentWrongMessageId;
    public final Integer invalidMobileTokenMessageId;
    public final Integer backButtonMessageId;
    public final Integer cameraCorrectPositionMessageId;
    public final Integer wrongDocumentFoundMessageId;
    public final Integer cameraPermissionRequiredMessageId;
    public final Integer moveFurtherMessageId;
    public final Integer moveCloserMessageId;
    public final Integer stopMovementMessageId;
    public final Integer openSettingsHintMessageId;
    public final Integer alternateWrongDocumentMessageId;
    public final Integer poorInternetMessageId;
    public final Integer sensorTestFirstErrorMessageId;
    public final Integer sensorTestSecondErrorMessageId;
    public final Integer rootDetectedMessageId;
    public final Integer luminosityTestErrorMessageId;
    public final Integer adbDetectedMessageId;
    public final Integer connectOtherNetworkMessageId;
    public final Integer captureSuccessMessageId;
    public final Integer objectNotFoundMessageId;
    public final Integer objectOutOfBoundsMessageId;
    public final Integer perspectiveErrorMessageId;
    public final Integer imageSizeErrorMessageId;
    public final Integer doNotMoveMessageId;
    public final Integer blurAreaFoundMessageId;
    public final Integer genericErrorMessageId;

    /**
     * A field added above must also be assigned here, because a final field left unassigned does
     * not compile.
     */
    public MessageSettings() {
        somethingWentWrongMessageId = 2131952619;
        invalidMobileTokenMessageId = 2131952035;
        backButtonMessageId = 2131952616;
        cameraCorrectPositionMessageId = 2131952268;
        // This is the same id that Document.ANY uses for its wrong-document message.
        wrongDocumentFoundMessageId = 2131952300;
        cameraPermissionRequiredMessageId = 2131951889;
        moveFurtherMessageId = 2131952467;
        moveCloserMessageId = 2131952466;
        stopMovementMessageId = 2131952469;
        openSettingsHintMessageId = 2131951890;
        alternateWrongDocumentMessageId = 2131952297;
        poorInternetMessageId = 2131952585;
        sensorTestFirstErrorMessageId = 2131952577;
        sensorTestSecondErrorMessageId = 2131952576;
        rootDetectedMessageId = 2131952586;
        luminosityTestErrorMessageId = 2131952581;
        adbDetectedMessageId = 2131952588;
        connectOtherNetworkMessageId = 2131952578;
        captureSuccessMessageId = 2131951673;
        objectNotFoundMessageId = 2131951670;
        objectOutOfBoundsMessageId = 2131951669;
        perspectiveErrorMessageId = 2131951671;
        imageSizeErrorMessageId = 2131951667;
        doNotMoveMessageId = 2131951672;
        blurAreaFoundMessageId = 2131951668;
        genericErrorMessageId = 2131952621;
    }

    /** Messages of the upload screen (document capture in upload mode). */
    public final Integer processingMessageId = R.string.dd_processing;
    /**
     * Unlike the literal ids above, these follow the R.string constants, so they track whatever id
     * the build assigns to each resource name.
     */
    public final Integer uploadingMessageId = R.string.dd_uploading;
    public final Integer captureTooLongTitleId = R.string.dd_capture_too_long_title;
    public final Integer captureTooLongMessageId = R.string.dd_capture_too_long_message;
    public final Integer invalidDocumentTitleId = R.string.dd_invalid_document_title;
    public final Integer invalidDocumentMessageId = R.string.dd_invalid_document_message;
}
