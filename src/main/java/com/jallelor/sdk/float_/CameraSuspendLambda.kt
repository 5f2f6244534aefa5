/*
 * Provides a suspend function taking a camera frame info and camera settings that completes at
 * once with Unit. It subclasses the coroutine runtime's internal SuspendLambda, which the
 * file-level suppressions permit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.crop.Message2.CameraSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Arity 3 counts the continuation, matching the two value parameters of Function3.
 */
internal class CameraSuspendLambda(
    continuation: Continuation<Unit>?
) : SuspendLambda(3, continuation as Continuation<Any?>?),
    Function3<CameraFrameInfo, CameraSettings, Continuation<Unit>, Any?> {

    // Each call runs a fresh instance bound to the caller's continuation; the body does nothing
    override fun invoke(
        frameInfo: CameraFrameInfo,
        cameraSettings: CameraSettings,
        completion: Continuation<Unit>
    ): Any? = CameraSuspendLambda(completion).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        return Unit
    }
}
