/*
 * Routes three callback interfaces into static forwarding methods on one VerificationActivity,
 * casting each untyped payload to the type that method expects.
 */
package com.jallelor.sdk.flow2;

import androidx.activity.result.ActivityResultCallback;

import com.jallelor.sdk.dispatch.Animator2;
import com.jallelor.sdk.utils.EventChannel;

public final class CallbackAdapter implements Animator2.PermissionListener, EventChannel.CharInputListener, ActivityResultCallback {
    public final VerificationActivity owner;

    public CallbackAdapter(final VerificationActivity verificationActivity) {
        super();
        owner = verificationActivity;
    }

    @Override
    public void onActivityResult(final Object result) {
        // The result is unboxed as a boolean, so a null or non-Boolean result throws here before
        // reaching the activity.
        VerificationActivity.forwardTorch(owner, (boolean) result);
    }

    @Override
    public void askForPermissions() {
        VerificationActivity.forwardStart(owner);
    }

    @Override
    public void call(final Object event) {
        VerificationActivity.forwardEvent(owner, (KeyValuePair) event);
    }
}
