/*
 * Every instance carries the same empty reason and null message, whatever Context is passed in.
 */
package com.jallelor.sdk.core.exception;

import android.content.Context;

/**
 * The camera permission was refused. Its callers give only the Context; with no reason text in
 * the tree, the reason is empty and there is no message.
 */
public class CameraPermissionException extends JalleLorException {

    public CameraPermissionException(Context context) {
        super("", (String) null);
    }
}
