/*
 * Routes SurfaceTexture frame-available callbacks by type: type 0 hands the texture to Animator2,
 * and any other type only marks a FrameReadyHolder as ready.
 */
package com.jallelor.sdk.dispatch;

import android.graphics.SurfaceTexture;

import frame.FrameReadyHolder;

public final class SurfaceFrameListener implements SurfaceTexture.OnFrameAvailableListener {

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        switch (this.type)
        {
            case 0:
                // The target is cast to Animator2, so a type 0 listener built with any other
                // object fails with a ClassCastException on the first frame.
                Animator2.handleFrameAvailable((Animator2)this.target, surfaceTexture);
                break;

            // Nothing else is done with the texture on this path; only the holder's ready flag
            // changes.
            default:
                ((FrameReadyHolder) this.target)
                        .ready.set(true);
                break;
        }

    }

    public final Object target;
    public final int type;

    /**
     * Nothing here checks that the object's class matches the type; only the casts check it, when
     * a frame arrives.
     */
    public SurfaceFrameListener(Object object, int type) {
        this.type = type;
        this.target = object;
    }
}
