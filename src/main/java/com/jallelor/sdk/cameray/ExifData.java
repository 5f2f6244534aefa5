/*
 * Holds one photo's metadata as twenty nullable Doubles, filled once by either of two constructors
 * and never changed afterwards. The capture-result constructor fills only aperture, f-number, ISO,
 * exposure time, focal length, subject distance and exposure bias, and sets the rest to null. The
 * ExifInterface constructor reads every field from a named tag. Each public accessor and toString
 * goes through the static dispatch method, which picks a private reader or an inline case from the
 * sum of its first two arguments; each reader returns one field of the instance passed in
 * objArr[0]. Readers also rewrite the static ints opCounter and opState, which all instances and
 * threads share with no lock, so their values depend on the order of every earlier call.
 */
package com.jallelor.sdk.cameray;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;


import com.jallelor.sdk.utils.ArithmeticHelper;

import android.media.ExifInterface;

public final class ExifData {

    /**
     * Starts at 1 and is later set only to a remainder modulo 128; because Java's % keeps the sign
     * of the left operand, the value can fall anywhere from -127 to 127.
     */
    private static int opCounter = 1;
    /**
     * Starts at Java's default of 0; as with opCounter, each reader that writes it stores a value
     * reduced modulo 128.
     */
    private static int opState;

    /**
     * In the capture path this is the converted LENS_APERTURE value; in the Exif path it is
     * ArithmeticHelper's result for the converted ApertureValue and FNumber tags, in that order.
     */
    private final Double mAperture;

    /**
     * In the capture path this refers to the same Double as mAperture; in the Exif path it is
     * built from the same two tags as mAperture but in the opposite argument order.
     */
    private final Double mFNumber;

    private final Double mIso;

    /**
     * In the capture path this is in seconds, converted from the sensor's nanoseconds; in the Exif
     * path it is whatever the converter returns for the ExposureTime tag string.
     */
    private final Double mExposureTime;

    private final Double mFocalLength;

    private final Double mBrightness;

    private final Double mSubjectDistance;

    private final Double mExposureBias;

    private final Double mSubjectArea;

    private final Double mMeteringMode;

    private final Double mColorSpace;

    private final Double mSensingMethod;

    private final Double mComponentsConfiguration;

    private final Double mSaturation;

    private final Double mContrast;

    private final Double mGainControl;

    private final Double mWhiteBalance;

    private final Double mSubjectDistanceRange;

    private final Double mMaxApertureValue;

    private final Double mSpatialFrequencyResponse;

    /**
     * Each key is read with TotalCaptureResult.get, which can return null when the device did not
     * report that key; the boxed value, possibly null, is passed straight to the converter.
     */
    public ExifData(TotalCaptureResult totalCaptureResult) {
        // The same converter selector pair is used for every Float key here (aperture, focal
        // length, focus distance), so all three get the same conversion.
        this.mAperture = (Double) CameraValueConverter.dispatch(new Object[]{(Float) totalCaptureResult.get(CaptureResult.LENS_APERTURE)}, -2050782144, 2050782145, (int) System.currentTimeMillis());
        // Assigned from mAperture rather than converted again, so both fields hold one Double
        // object.
        this.mFNumber = this.mAperture;
        Integer iso = (Integer) totalCaptureResult.get(CaptureResult.SENSOR_SENSITIVITY);
        // A missing ISO or a reported ISO of 0 becomes null before any conversion; only a positive
        // or other non-zero Integer goes to the converter.
        this.mIso = (iso == null || iso.intValue() == 0) ? null : (Double) CameraValueConverter.dispatch(new Object[]{iso}, 1403371273, -1403371273, (int) System.currentTimeMillis());
        Long exposureTime = (Long) totalCaptureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        // Nanoseconds divided by 1e9: for example, 33,333,333 ns gives 0.033333333 s. A null or
        // zero exposure gives null rather than 0.0.
        this.mExposureTime = (exposureTime == null || exposureTime.longValue() == 0) ? null : Double.valueOf(((double) exposureTime.longValue()) / 1.0E9d);
        this.mFocalLength = (Double) CameraValueConverter.dispatch(new Object[]{(Float) totalCaptureResult.get(CaptureResult.LENS_FOCAL_LENGTH)}, -2050782144, 2050782145, (int) System.currentTimeMillis());
        // camera2 gives no value for these fields here, but each final field must be assigned in
        // every constructor, so each is set to null explicitly.
        this.mBrightness = null;
        this.mSubjectDistance = (Double) CameraValueConverter.dispatch(new Object[]{(Float) totalCaptureResult.get(CaptureResult.LENS_FOCUS_DISTANCE)}, -2050782144, 2050782145, (int) System.currentTimeMillis());
        // Exposure compensation arrives as an Integer and uses the same selector pair as the ISO
        // conversion, not the one used for Float keys.
        this.mExposureBias = (Double) CameraValueConverter.dispatch(new Object[]{(Integer) totalCaptureResult.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION)}, 1403371273, -1403371273, (int) System.currentTimeMillis());
        this.mSubjectArea = null;
        this.mMeteringMode = null;
        this.mColorSpace = null;
        this.mSensingMethod = null;
        this.mComponentsConfiguration = null;
        this.mSaturation = null;
        this.mContrast = null;
        this.mGainControl = null;
        this.mWhiteBalance = null;
        this.mSubjectDistanceRange = null;
        this.mMaxApertureValue = null;
        this.mSpatialFrequencyResponse = null;
    }

    /**
     * ExifInterface.getAttribute returns the tag's text or null when the image lacks that tag;
     * every tag string, null included, goes through one shared converter selector pair.
     */
    public ExifData(ExifInterface detectorSession) {
        Double convertedAperture = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("ApertureValue")}, 810273992, -810273990, (int) System.currentTimeMillis());
        Double convertedFNumber = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("FNumber")}, 810273992, -810273990, (int) System.currentTimeMillis());
        // Both converted tags are computed first because mAperture and mFNumber each need both of
        // them; ArithmeticHelper gets ApertureValue first and FNumber second.
        this.mAperture = (Double) ArithmeticHelper.dispatch(new Object[]{convertedAperture, convertedFNumber}, -1446073653, 1446073653, (int) System.currentTimeMillis());
        this.mExposureTime = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("ExposureTime")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mIso = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("ISOSpeedRatings")}, 810273992, -810273990, (int) System.currentTimeMillis());
        // The argument order is swapped from the mAperture call; keep the two orders as they are
        // when editing either call.
        Object[] fNumberArgs = {convertedFNumber, convertedAperture};
        this.mFNumber = (Double) ArithmeticHelper.dispatch(fNumberArgs, -1446073653, 1446073653, (int) System.currentTimeMillis());
        this.mBrightness = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("BrightnessValue")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mFocalLength = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("FocalLength")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mSubjectDistance = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("SubjectDistance")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mExposureBias = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("ExposureBiasValue")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mSubjectArea = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("SubjectArea")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mMeteringMode = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("MeteringMode")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mColorSpace = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("ColorSpace")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mSensingMethod = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("SensingMethod")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mComponentsConfiguration = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("ComponentsConfiguration")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mSaturation = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("Saturation")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mContrast = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("Contrast")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mGainControl = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("GainControl")}, 810273992, -810273990, (int) System.currentTimeMillis());
        this.mWhiteBalance = (Double) CameraValueConverter.dispatch(new Object[]{detectorSession.getAttribute("WhiteBalance")}, 810273992, -810273990, (int) System.currentTimeMillis());
        // The last three tags build their argument arrays in locals, but the conversion call is
        // the same as for every other tag above.
        Object[] rangeArgs = {detectorSession.getAttribute("SubjectDistanceRange")};
        this.mSubjectDistanceRange = (Double) CameraValueConverter.dispatch(rangeArgs, 810273992, -810273990, (int) System.currentTimeMillis());
        Object[] maxApertureArgs = {detectorSession.getAttribute("MaxApertureValue")};
        this.mMaxApertureValue = (Double) CameraValueConverter.dispatch(maxApertureArgs, 810273992, -810273990, (int) System.currentTimeMillis());
        Object[] frequencyArgs = {detectorSession.getAttribute("SpatialFrequencyResponse")};
        this.mSpatialFrequencyResponse = (Double) CameraValueConverter.dispatch(frequencyArgs, 810273992, -810273990, (int) System.currentTimeMillis());
    }

    /**
     * Builds the text returned by toString, reached through dispatch case 7. Fields appear in a
     * fixed order that does not match their declaration order, and StringBuilder.append(Object)
     * writes "null" for an absent field. For example, an instance from the capture constructor
     * shows brightness=null and all later fields as null.
     */
    private static Object describe(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        StringBuilder sb = new StringBuilder();
        sb.append("EXIFData{aperture=");
        sb.append(exifData.mAperture);
        sb.append(", exposureTime=");
        sb.append(exifData.mExposureTime);
        sb.append(", iso=");
        sb.append(exifData.mIso);
        sb.append(", fNumber=");
        sb.append(exifData.mFNumber);
        sb.append(", focalLength=");
        sb.append(exifData.mFocalLength);
        sb.append(", brightness=");
        sb.append(exifData.mBrightness);
        sb.append(", subjectDistance=");
        sb.append(exifData.mSubjectDistance);
        sb.append(", exposureBias=");
        sb.append(exifData.mExposureBias);
        sb.append(", subjectArea=");
        sb.append(exifData.mSubjectArea);
        sb.append(", meteringMode=");
        sb.append(exifData.mMeteringMode);
        sb.append(", colorSpace=");
        sb.append(exifData.mColorSpace);
        sb.append(", sensingMethod=");
        sb.append(exifData.mSensingMethod);
        sb.append(", componentsConfiguration=");
        sb.append(exifData.mComponentsConfiguration);
        sb.append(", saturation=");
        sb.append(exifData.mSaturation);
        sb.append(", contrast=");
        sb.append(exifData.mContrast);
        sb.append(", gainControl=");
        sb.append(exifData.mGainControl);
        sb.append(", whiteBalance=");
        sb.append(exifData.mWhiteBalance);
        sb.append(", subjectDistanceRange=");
        sb.append(exifData.mSubjectDistanceRange);
        sb.append(", maxApertureValue=");
        sb.append(exifData.mMaxApertureValue);
        sb.append(", spatialFrequencyResponse=");
        sb.append(exifData.mSpatialFrequencyResponse);
        sb.append('}');
        String description = sb.toString();
        // The integer steps from here on read only the instance's identity hash; they change no
        // field or static state, and the string built above is what the method returns.
        int identityHashCode = System.identityHashCode(exifData);
        int i = ~identityHashCode;
        int i1 = ~i;
        int i2 = 0x9af48841 & i;
        int i3 = ~(i2 | ~i2 & (0x9af48841 | i));
        int i4 = 0xf9f7ed35 & i3;
        int i5 = -(-(((i3 | 0xf9f7ed35) & ~i4 | i4) * -90));
        int i6 = (0x129c23aa ^ i5) + ((i5 & 0x129c23aa) << 1);
        int i7 = 0x9af48841 & i | identityHashCode & 0x650b77be;
        int i8 = 0x9af48841 & identityHashCode;
        int i9 = i7 & i8 | i7 ^ i8;
        int i10 = (i9 | ~i9) & ~i9;
        int i11 = 0xfdffffbf & i10 | ~i10 & 0x2000040;
        int i12 = i10 & 0x2000040;
        int i13 = (i12 & i11 | i11 ^ i12) * -45;
        int i14 = ((i6 | i13) << 1) - (i13 & ~i6 | ~i13 & i6);
        int i15 = 0x60812ca & identityHashCode;
        int i16 = (identityHashCode | 0x60812ca) & ~i15;
        int i17 = ~(i16 & i15 | i16 ^ i15);
        int i18 = 0x650b77be & i17 | ~i17 & 0x9af48841;
        int i19 = i17 & 0x9af48841;
        int i20 = i19 & i18 | i18 ^ i19;
        int i21 = i1 & 0xf9f7ed35 | i & 0x60812ca;
        int i22 = i & 0xf9f7ed35;
        int i23 = ~(i22 & i21 | i21 ^ i22);
        int i24 = i20 & i23;
        int i25 = (i20 | i23) & ~i24;
        int i26 = -(-((i25 & i24 | i25 ^ i24) * 45));
        int i27 = i14 & i26;
        int i28 = ((i26 | i14) & ~i27) - ~(i27 << 1) - 1;
        int checkHash = System.identityHashCode(exifData);
        int i29 = 0xb7f63964 ^ checkHash;
        int i30 = 0xb7f63964 & checkHash;
        int i31 = i29 & i30 | i29 ^ i30;
        int i32 = (i31 | ~i31) & ~i31;
        int i33 = -~((i32 & 0x9c282 | 0x9c282 ^ i32) * 104);
        int i34 = (0x91ea1395 & i33) + (i33 | 0x91ea1395) - 1;
        int i35 = ~checkHash;
        int i36 = i35 ^ 0x8259dac2;
        int i37 = i35 & 0x8259dac2;
        int i38 = i37 & i36 | i36 ^ i37;
        int i39 = -(-(~(0xb7f63964 & i38 | ~i38 & 0x4809c69b | i38 & 0x4809c69b) * -104));
        int i40 = (i34 ^ i39) + ((i39 & i34) << 1);
        int i41 = 0x8259dac2 ^ checkHash;
        int i42 = checkHash & 0x8259dac2;
        int i43 = -(-((i42 & i41 | i41 ^ i42) * 104));
        int i44 = i40 & i43;
        if (i28 <= ((i40 ^ i43 | i44) << 1) - ~-((i43 | i40) & ~i44) - 1) {
            throw null;
        }
        return description;
    }

    /**
     * Since (i ^ 0x19) + 2 * (i & 0x19) equals i + 0x19, this sets opCounter to (opState + 25) %
     * 128; for example, opState 0 gives 25.
     */
    private static Object getSensingMethod(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opState;
        int i1 = i & 0x19;
        int i2 = (i | 0x19) & ~i1;
        int i3 = -(-(i1 << 1));
        int i4 = (i2 & i3) + (i2 | i3);
        opCounter = i4 % 128;
        int i5 = i4 % 2;
        Double sensingMethod = exifData.mSensingMethod;
        if (i5 == 0) {
            int i6 = 44 / 0;
        }
        return sensingMethod;
    }

    /**
     * The expression 2 * (a | b) - (a ^ b) equals a + b, so opState becomes (opCounter + 31) %
     * 128; with the initial opCounter of 1 that is 32.
     */
    private static Object getExposureBias(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opCounter;
        int i1 = i ^ 0x1f;
        int i2 = (i & 0x1f) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        opState = i3 % 128;
        int i4 = i3 % 2;
        Double exposureBias = exifData.mExposureBias;
        if (i4 != 0) {
            throw null;
        }
        return exposureBias;
    }

    /**
     * (i & 0x41) is a subset of (i | 0x41), so the sum reduces to (i & 0x41) + (i | 0x41), which
     * is i + 65; opState becomes (opCounter + 65) % 128.
     */
    private static Object getBrightness(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opCounter;
        int i1 = i & 0x41;
        int i2 = i ^ 0x41 | i1;
        int i3 = (i1 & i2) + (i2 | i1);
        opState = i3 % 128;
        int i4 = i3 % 2;
        Double brightness = exifData.mBrightness;
        if (i4 != 0) {
            throw null;
        }
        return brightness;
    }

    /**
     * Because ~-B equals B - 1, the expression is 2 * (i | 0x5d) - (i ^ 0x5d), which is i + 93;
     * opState becomes (opCounter + 93) % 128.
     */
    private static Object getFNumber(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opCounter;
        int i1 = i & 0x5d;
        int i2 = ((i ^ 0x5d | i1) << 1) - ~-((i | 0x5d) & ~i1) - 1;
        opState = i2 % 128;
        int i3 = i2 % 2;
        Double fNumber = exifData.mFNumber;
        if (i3 != 0) {
            throw null;
        }
        return fNumber;
    }

    /**
     * Reads opState and writes opCounter, unlike the readers that go the other way: the expression
     * equals i + 67, so opCounter becomes (opState + 67) % 128.
     */
    private static Object getComponentsConfiguration(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opState;
        int i1 = ((i ^ 0x43 | i & 0x43) << 1) - (~i & 0x43 | i & ~0x43);
        opCounter = i1 % 128;
        int i2 = i1 % 2;
        Double componentsConfiguration = exifData.mComponentsConfiguration;
        if (i2 == 0) {
            throw null;
        }
        return componentsConfiguration;
    }

    /**
     * The first update sets opState to (opCounter + 93) % 128, but the later update replaces it
     * with (opCounter + 121) % 128, both based on the opCounter read at entry.
     */
    private static Object getColorSpace(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opCounter;
        int i1 = ((i | 0x5d) << 1) - ~-(i & ~0x5d | ~i & 0x5d) - 1;
        opState = i1 % 128;
        int i2 = i1 % 2;
        Double colorSpace = exifData.mColorSpace;
        if (i2 != 0) {
            int i3 = 30 / 0;
        }
        opState = ((i & 0x79) + (i | 0x79)) % 128;
        return colorSpace;
    }

    /**
     * (i & 0x17) + (i | 0x17) equals i + 23, so opCounter becomes (opState + 23) % 128; for
     * example, opState 110 gives 133 % 128, which is 5.
     */
    private static Object getSubjectArea(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opState;
        int i1 = i & 0x17;
        int i2 = i | 0x17;
        int i3 = (i1 & i2) + (i2 | i1);
        opCounter = i3 % 128;
        int i4 = i3 % 2;
        Double subjectArea = exifData.mSubjectArea;
        if (i4 == 0) {
            throw null;
        }
        return subjectArea;
    }

    /**
     * opState becomes (opCounter + 21) % 128. Then ~x + 2x equals x - 1, so opCounter becomes that
     * new opState plus 19, mod 128. For example, opCounter 1 gives opState 22 and then opCounter
     * 41.
     */
    private static Object getGainControl(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opCounter;
        int i1 = ((i ^ 0x15 | i & 0x15) << 1) - ~-(~i & 0x15 | i & ~0x15) - 1;
        int i2 = i1 % 128;
        opState = i2;
        int i3 = i1 % 2;
        Double gainControl = exifData.mGainControl;
        if (i3 != 0) {
            int i4 = 71 / 0;
        }
        i2 += 20;
        opCounter = (~i2 + (i2 << 1)) % 128;
        return gainControl;
    }

    /**
     * opState is first set to (opCounter + 67) % 128. The later line reduces to (opCounter + 74) -
     * 1 and so leaves opState at (opCounter + 73) % 128.
     */
    private static Object getIso(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opCounter;
        int i1 = i & 0x43;
        int i2 = i1 + (i ^ 0x43 | i1);
        opState = i2 % 128;
        int i3 = i2 % 2;
        Double iso = exifData.mIso;
        if (i3 != 0) {
            int i4 = 21 / 0;
        }
        opState = (-2 - ~((i & 0x4a) + (i | 0x4a))) % 128;
        return iso;
    }

    /**
     * Both updates write opCounter from the opState read at entry: first (opState + 125) % 128,
     * then (opState + 73) % 128, which is the value that remains.
     */
    private static Object getExposureTime(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opState;
        int i1 = i & 0x7d;
        opCounter = ((i1) - (~(i ^ 0x7d | i1)) - 1) % 128;
        Double exposureTime = exifData.mExposureTime;
        int i2 = i & 0x49;
        int i3 = (i | 0x49) & ~i2;
        int i4 = i2 << 1;
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        opCounter = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 8 / 0;
        }
        return exposureTime;
    }

    /**
     * The two terms add to 2 * (i | 0x51) - (i ^ 0x51), which is i + 81. Both counters change:
     * opState 0 gives opCounter 81, then opState (81 + 67) % 128, which is 20.
     */
    private static Object getSaturation(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opState;
        int i1 = i & 0x51;
        int i2 = (i ^ 0x51 | i1) << 1;
        int i3 = -((i | 0x51) & ~i1);
        int i4 = opCounter = ((i2 & i3) + (i3 | i2)) % 128;
        Double saturation = exifData.mSaturation;
        int i5 = i4 + 67;
        opState = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return saturation;
    }

    /**
     * Reached from dispatch's default branch; for example, the initial opCounter of 1 sets opState
     * to 18.
     */
    private static Object getAperture(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opCounter + 17;
        opState = i % 128;
        int i1 = i % 2;
        Double aperture = exifData.mAperture;
        if (i1 != 0) {
            int i2 = 27 / 0;
        }
        return aperture;
    }

    /**
     * opState is first set to (opCounter + 7) % 128 and then replaced by (opCounter + 75) % 128,
     * using the same entry value of opCounter.
     */
    private static Object getContrast(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opCounter;
        int i1 = i & 7;
        int i2 = ~i1 & (i | 7);
        int i3 = i1 << 1;
        opState = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        Double contrast = exifData.mContrast;
        int i4 = i + 75;
        opState = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return contrast;
    }

    /**
     * opCounter is first set to (opState + 21) % 128 and then to (opState + 31) % 128, since 2 *
     * (i | 0x1f) - (i ^ 0x1f) equals i + 31.
     */
    private static Object getMaxApertureValue(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opState;
        opCounter = ((i & 0x15) + (i | 0x15)) % 128;
        Double maxApertureValue = exifData.mMaxApertureValue;
        int i1 = ((i | 0x1f) << 1) - (i ^ 0x1f);
        opCounter = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return maxApertureValue;
    }

    /**
     * The first expression equals i + 121 and the second equals i + 34 - 1, so opState ends as
     * (opCounter + 33) % 128.
     */
    private static Object getWhiteBalance(Object[] objArr) {
        ExifData exifData = (ExifData) objArr[0];
        int i = opCounter;
        int i1 = i & 0x79;
        opState = (((i ^ 0x79 | i1) << 1) - (~i1 & (i | 0x79))) % 128;
        Double whiteBalance = exifData.mWhiteBalance;
        int i2 = ((i | 0x22) << 1) - (i ^ 0x22) - 1;
        opState = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 24 / 0;
        }
        return whiteBalance;
    }

    // The selector expression reduces to i + i2; it picks the value to return.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The third argument cancels out of the selector, so callers may pass any value there.
        // Sums 1 to 20 reach a named case, and every other sum, including the 0 that aperture()
        // produces, falls to the default reader. The result must be cast by the caller, because
        // cases return either a Double field or describe's String.
        int inv = ~i;
        int nor = ~(i3 | i2);
        switch ((~(i | ~i2) | ~(inv | i2)) * 110 + ((nor | ~(i | i2)) * 220 + ((inv | nor) * -220 + (i2 * 111 + i * -109)))) {
            case 1:
                return getSaturation(objArr);
            case 2:
                return getWhiteBalance(objArr);
            case 3: {
                ExifData exifData = (ExifData) objArr[0];
                int i4 = opCounter;
                // (i ^ 0x6d) + 2 * (i & 0x6d) equals i + 109; opState is then replaced by
                // (opCounter + 47) % 128, using the same entry value.
                opState = ((i4 ^ 0x6d) - (~((i4 & 0x6d) << 1)) - 1) % 128;
                Object obj = exifData.mSpatialFrequencyResponse;
                opState = (i4 + 47) % 128;
                return obj;
            }
            case 4:
                return getMaxApertureValue(objArr);
            case 5: {
                ExifData exifData = (ExifData) objArr[0];
                int i5 = opState;
                // opCounter is set from opState twice: first (opState + 125) % 128, then 2 * (i |
                // 63) - (i ^ 63), which is (opState + 63) % 128.
                opCounter = ((i5 ^ 125) + ((i5 & 125) << 1)) % 128;
                Object obj = exifData.mFocalLength;
                int i6 = (i5 | 63) << 1;
                int i7 = -((~i5 & 63) | (i5 & -64));
                opCounter = (((i6 | i7) << 1) - (i6 ^ i7)) % 128;
                return obj;
            }
            case 6:
                return getSensingMethod(objArr);
            case 7:
                return describe(objArr);
            case 8:
                return getContrast(objArr);
            case 9:
                return getExposureBias(objArr);
            case 10:
                return getFNumber(objArr);
            case 11:
                return getColorSpace(objArr);
            case 12:
                return getBrightness(objArr);
            case 13:
                return getComponentsConfiguration(objArr);
            case 14:
                return getGainControl(objArr);
            case 15: {
                ExifData exifData = (ExifData) objArr[0];
                int i8 = opState;
                int i9 = i8 & 0x3d;
                // Subtracting ~(-2 * (i & 0x3d)) and then 1 adds back 2 * (i & 0x3d), giving
                // opState + 61; the second update leaves (opState + 1) % 128.
                opCounter = ((~i9 & (i8 | 0x3d)) - (~-(-(i9 << 1))) - 1) % 128;
                Object obj = exifData.mSubjectDistanceRange;
                int i10 = i8 & 1;
                int i11 = -(-(i8 ^ 1 | i10));
                opCounter = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
                return obj;
            }
            case 16:
                return getSubjectArea(objArr);
            case 17:
                return getExposureTime(objArr);
            case 18:
                return getIso(objArr);
            case 19: {
                ExifData exifData = (ExifData) objArr[0];
                int i12 = opCounter;
                // 2 * (i | 0x32) - (i ^ 0x32) - 1 equals i + 49, but opState ends as (opCounter +
                // 21) % 128.
                opState = (((i12 | 0x32) << 1) - (i12 ^ 0x32) - 1) % 128;
                Object obj = exifData.mMeteringMode;
                opState = (i12 + 21) % 128;
                return obj;
            }
            case 20: {
                ExifData exifData = (ExifData) objArr[0];
                // Both counters change. With opCounter 1, opState becomes 118, and opCounter then
                // becomes (118 + 17) % 128, which is 7.
                int i13 = (opCounter + 117) % 128;
                opState = i13;
                Object obj = exifData.mSubjectDistance;
                int i14 = i13 & 17;
                int i15 = (i13 | 17) & ~i14;
                int i16 = i14 << 1;
                opCounter = ((i15 & i16) + (i15 | i16)) % 128;
                return obj;
            }
            default:
                return getAperture(objArr);
        }
    }

    public final Double aperture() {
        // The selector arguments sum to 0, which matches no case, so this goes to the default
        // reader.
        return (Double) dispatch(new Object[]{this}, 1876919787, -1876919787, System.identityHashCode(this));
    }

    public final Double exposureTime() {
        // The arguments sum to 17, which selects getExposureTime.
        return (Double) dispatch(new Object[]{this}, 110962945, -110962928, System.identityHashCode(this));
    }

    public final Double focalLength() {
        // The arguments sum to 5, which selects the inline focal-length case.
        return (Double) dispatch(new Object[]{this}, 1314425607, -1314425602, System.identityHashCode(this));
    }

    public final Double fNumber() {
        // The arguments sum to 10, which selects getFNumber.
        return (Double) dispatch(new Object[]{this}, 2077711823, -2077711813, System.identityHashCode(this));
    }

    public final Double subjectDistance() {
        // The arguments sum to 20, which selects the inline subject-distance case.
        return (Double) dispatch(new Object[]{this}, 1950233472, -1950233452, System.identityHashCode(this));
    }

    public final Double brightness() {
        // The arguments sum to 12, which selects getBrightness; this is always null for
        // capture-result instances.
        return (Double) dispatch(new Object[]{this}, 356689096, -356689084, System.identityHashCode(this));
    }

    public final Double iso() {
        // -1248693879 + 1248693897 is 18, which selects getIso.
        return (Double) dispatch(new Object[]{this}, -1248693879, 1248693897, System.identityHashCode(this));
    }

    public final Double exposureBias() {
        // The arguments sum to 9, which selects getExposureBias.
        return (Double) dispatch(new Object[]{this}, -574382688, 574382697, System.identityHashCode(this));
    }

    public final Double sensingMethod() {
        // The arguments sum to 6, which selects getSensingMethod.
        return (Double) dispatch(new Object[]{this}, 356246384, -356246378, System.identityHashCode(this));
    }

    public final Double subjectArea() {
        // The arguments sum to 16, which selects getSubjectArea.
        return (Double) dispatch(new Object[]{this}, -333239787, 333239803, System.identityHashCode(this));
    }

    public final Double meteringMode() {
        // The arguments sum to 19, which selects the inline metering-mode case.
        return (Double) dispatch(new Object[]{this}, -1546868588, 1546868607, System.identityHashCode(this));
    }

    public final Double colorSpace() {
        // The arguments sum to 11, which selects getColorSpace.
        return (Double) dispatch(new Object[]{this}, -1905535975, 1905535986, System.identityHashCode(this));
    }

    public final Double saturation() {
        // The arguments sum to 1, which selects getSaturation.
        return (Double) dispatch(new Object[]{this}, 497453389, -497453388, System.identityHashCode(this));
    }

    public final Double contrast() {
        // The arguments sum to 8, which selects getContrast.
        return (Double) dispatch(new Object[]{this}, -98981265, 98981273, System.identityHashCode(this));
    }

    public final Double whiteBalance() {
        // The arguments sum to 2, which selects getWhiteBalance.
        return (Double) dispatch(new Object[]{this}, -290368980, 290368982, System.identityHashCode(this));
    }

    public final Double componentsConfiguration() {
        // The arguments sum to 13, which selects getComponentsConfiguration.
        return (Double) dispatch(new Object[]{this}, 1154188358, -1154188345, System.identityHashCode(this));
    }

    public final Double gainControl() {
        // The arguments sum to 14, which selects getGainControl.
        return (Double) dispatch(new Object[]{this}, -378142597, 378142611, System.identityHashCode(this));
    }

    public final Double maxApertureValue() {
        // The arguments sum to 4, which selects getMaxApertureValue.
        return (Double) dispatch(new Object[]{this}, -260349087, 260349091, System.identityHashCode(this));
    }

    public final Double spatialFrequencyResponse() {
        // The arguments sum to 3, which selects the inline spatial-frequency case.
        return (Double) dispatch(new Object[]{this}, -1194144738, 1194144741, System.identityHashCode(this));
    }

    public final Double subjectDistanceRange() {
        // The arguments sum to 15, which selects the inline subject-distance-range case.
        return (Double) dispatch(new Object[]{this}, 1374693161, -1374693146, System.identityHashCode(this));
    }

    @Override
    public final String toString() {
        // The arguments sum to 7, which selects describe, the only case that returns a String
        // rather than a Double.
        return (String) dispatch(new Object[]{this}, -2128725218, 2128725225, System.identityHashCode(this));
    }
}
