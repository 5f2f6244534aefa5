/*
 * Lets callers pick one Size from a list of candidate sizes.
 */
package com.jallelor.sdk.cameray;

import android.util.Size;

import java.util.List;

public interface SizeChooser {
    Size chooseSize(List<Size> list);
}
