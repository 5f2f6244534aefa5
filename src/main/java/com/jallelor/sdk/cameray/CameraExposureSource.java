/*
 * Declares how a camera exposure is turned into an index among allowed exposures, a weight and a
 * scale.
 */
package com.jallelor.sdk.cameray;

import java.util.List;

public interface CameraExposureSource {
    int computeIndex(CameraApi api, Float exposure, List<Integer> allowedExposures);

    double computeWeight(CameraApi api, Float exposure);

    Double getScale();
}
