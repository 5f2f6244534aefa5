/*
 * Finds the device's encoders for the source's media kind and sorts OMX-named ones ahead. It then
 * keeps the first two entries and the first entry's accepted input color format. All of this runs
 * once in the constructor, and the public fields are final afterwards.
 */
package com.jallelor.sdk.videoconfig;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the encoders for the source's media kind, OMX codecs first, and picks the input color format
 * of the first one.
 */
public final class CodecSelector {

    /**
     * First encoder after sorting; the constructor throws IndexOutOfBoundsException from
     * ArrayList.get when no encoder matches.
     */
    public final MediaCodecInfo primaryCodec;
    public final MediaCodecInfo secondaryCodec;
    public final CodecSource host;
    public final int rank;
    private ArrayList<MediaCodecInfo> codecs;


    public static int compare(MediaCodecInfo a, MediaCodecInfo b) {
        return compareCodecs(a,b);
    }

    public CodecSelector(CodecSource codecSource) {
        host = codecSource;
        MediaKind mediaKind = host.getMediaKind();
        codecs = listCodecs(mediaKind);
        primaryCodec = codecs.get(0);
        // The index is capped at size minus one, so with a single encoder both fields hold the
        // same codec.
        secondaryCodec = codecs.get(Math.min(1, codecs.size() - 1));
        MediaKind kind = host.getMediaKind();
        // Stores a color format constant from kindScore, not an ordering score, or -1 when none of
        // the accepted formats is offered.
        rank = kindScore(primaryCodec, kind);
    }

    private static ArrayList<MediaCodecInfo> listCodecs(MediaKind mediaKind) {
        ArrayList<MediaCodecInfo> arrayList = new ArrayList();
        // The enum's ordinal is passed as the MediaCodecList kind, so the order of the MediaKind
        // constants matters here.
        for (MediaCodecInfo mediaCodecInfo : new MediaCodecList(mediaKind.ordinal()).getCodecInfos()) {
            if (supportsKind(mediaCodecInfo, mediaKind)) {
                arrayList.add(mediaCodecInfo);
            }
        }
        // Collections.sort is stable, so codecs that compare equal keep the order MediaCodecList
        // returned.
        Collections.sort(arrayList, (mediaCodecInfo2, mediaCodecInfo3) -> CodecSelector.compare(mediaCodecInfo2, mediaCodecInfo3));
        return arrayList;
    }

    private static boolean supportsKind(MediaCodecInfo codecInfo, MediaKind mediaKind) {
        // Decoders are dropped; an encoder qualifies when any supported type exactly equals the
        // kind's MIME type.
        if (!codecInfo.isEncoder()) {
            return false;
        }
        for (String typ : codecInfo.getSupportedTypes()) {
            if (typ.equals(mediaKind.mimeType)) {
                return true;
            }
        }
        return false;
    }

    // Returns the first supported YUV420 input color format of the codec, or -1 if there is none.
    private static int kindScore(MediaCodecInfo mediaCodecInfo, MediaKind mediaKind) {
        int[] colorFormats = mediaCodecInfo.getCapabilitiesForType(mediaKind.mimeType).colorFormats;
        for (int codeFormat1 : colorFormats) {
            if (codeFormat1 == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                    || codeFormat1 == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    || codeFormat1 == 2130706688) {
                return codeFormat1;
            }
        }
        return -1;
    }

    private static int compareCodecs(MediaCodecInfo a, MediaCodecInfo b) {
        // Lower-casing makes the prefix test case-insensitive, so names starting "OMX" or "omx"
        // both sort first.
        boolean aIsOmx = a.getName().toLowerCase().startsWith("omx");
        boolean bIsOmx = b.getName().toLowerCase().startsWith("omx");
        if (aIsOmx) {
            if (!bIsOmx) {
                return -1;
            }
        }
        if (bIsOmx) {
            if (!aIsOmx) {
                return 1;
            }
        }
        // Two OMX or two non-OMX codecs compare equal.
        return 0;
    }
}
