/*
 * Immutable record of per-image measurements: luma and blue percentiles, region corners, channel
 * means, balance and exposure flags, and a set of red, blue and gradient scores. Every field is
 * final except enabled. The constructor only copies its arguments, so no flag is derived from, or
 * checked against, the numbers stored beside it.
 */
package com.jallelor.sdk.imaging;

public final class ImageStats {

    public final double sharpness;
    public final double lumaPercentile5;
    public final double lumaPercentile95;
    /**
     * These four fields form two corner points, (X1, Y1) and (X2, Y2). Nothing here requires X1 to
     * be at most X2 or Y1 to be at most Y2.
     */
    public final double regionX1;
    public final double regionY1;
    public final double regionX2;
    public final double regionY2;
    public final double meanLuma;
    /**
     * Stored exactly as passed. tooDark is not computed from meanLuma here, so the two can
     * disagree if the caller supplies them that way.
     */
    public final boolean tooDark;
    public final double meanBlue;
    public final boolean hasColourCast;
    public final double blueStdDev;
    public final double bluePercentile95;
    public final double bluePercentile25;
    public final boolean blueUnclipped;
    public final double leftLuma;
    public final double rightLuma;
    public final double upperLuma;
    public final boolean leftRightBalanced;
    public final boolean lowerBalanced;
    public final boolean greenCentral;
    public final double greenCentrality;
    public final boolean exposureAcceptable;
    public final boolean backlightAcceptable;
    public final double focusScore;
    /**
     * From here to the last final field the scores are boxed Double, so each may be null, unlike
     * the primitive doubles above. Unboxing a null score into a double throws
     * NullPointerException.
     */
    public final Double redBaselineScore;
    public final Double blueCentralityScore;
    public final Double contrastScore;
    public final Double redCentralityScore;
    public final Double redBlueImbalanceScore;
    public final Double redAsymmetryScore;
    public final Double redTopRowAsymmetryScore;
    public final Double blueAsymmetryScore;
    public final Double maxRedGradient;
    public final Double maxBlueGradient;
    public final Double redGradientAsymmetry;
    public final Double redMirrorScore;
    public final Double blueMirrorScore;
    public final Double maxRedBlueGradient;

    /**
     * The constructor does not set this field, so it starts false. It is the only field that can
     * change after construction.
     */
    public boolean enabled;

    /**
     * Takes thirty-nine positional parameters, most of them double or Double, and assigns them in
     * declaration order. Swapping two arguments of the same type at a call site still compiles and
     * silently stores each value under the other's name.
     */
    public ImageStats(
            double sharpness, double lumaPercentile5, double lumaPercentile95, double regionX1, double regionY1,
            double regionX2, double regionY2, double meanLuma, boolean tooDark,
            double meanBlue, boolean hasColourCast, double blueStdDev, double bluePercentile95, double bluePercentile25, boolean blueUnclipped,
            double leftLuma, double rightLuma, double upperLuma, boolean leftRightBalanced, boolean lowerBalanced,
            boolean greenCentral, double greenCentrality, boolean exposureAcceptable, boolean backlightAcceptable,
            double focusScore, Double redBaselineScore, Double blueCentralityScore, Double contrastScore,
            Double redCentralityScore, Double redBlueImbalanceScore, Double redAsymmetryScore, Double redTopRowAsymmetryScore, Double blueAsymmetryScore, Double maxRedGradient, Double maxBlueGradient, Double redGradientAsymmetry,
            Double redMirrorScore, Double blueMirrorScore, Double maxRedBlueGradient) {
        this.sharpness = sharpness;
        this.lumaPercentile5 = lumaPercentile5;
        this.lumaPercentile95 = lumaPercentile95;
        this.regionX1 = regionX1;
        this.regionY1 = regionY1;
        this.regionX2 = regionX2;
        this.regionY2 = regionY2;
        this.meanLuma = meanLuma;
        this.tooDark = tooDark;
        this.meanBlue = meanBlue;
        this.hasColourCast = hasColourCast;
        this.blueStdDev = blueStdDev;
        this.bluePercentile95 = bluePercentile95;
        this.bluePercentile25 = bluePercentile25;
        this.blueUnclipped = blueUnclipped;
        this.leftLuma = leftLuma;
        this.rightLuma = rightLuma;
        this.upperLuma = upperLuma;
        this.leftRightBalanced = leftRightBalanced;
        this.lowerBalanced = lowerBalanced;
        this.greenCentral = greenCentral;
        this.greenCentrality = greenCentrality;
        this.exposureAcceptable = exposureAcceptable;
        this.backlightAcceptable = backlightAcceptable;
        this.focusScore = focusScore;
        this.redBaselineScore = redBaselineScore;
        this.blueCentralityScore = blueCentralityScore;
        this.contrastScore = contrastScore;
        this.redCentralityScore = redCentralityScore;
        this.redBlueImbalanceScore = redBlueImbalanceScore;
        this.redAsymmetryScore = redAsymmetryScore;
        this.redTopRowAsymmetryScore = redTopRowAsymmetryScore;
        this.blueAsymmetryScore = blueAsymmetryScore;
        this.maxRedGradient = maxRedGradient;
        this.maxBlueGradient = maxBlueGradient;
        this.redGradientAsymmetry = redGradientAsymmetry;
        this.redMirrorScore = redMirrorScore;
        this.blueMirrorScore = blueMirrorScore;
        this.maxRedBlueGradient = maxRedBlueGradient;
    }
}
