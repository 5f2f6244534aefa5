/*
 * Stops the encoder returned by the FrameProcessor's getLastSnapshot, as a coroutine body run in a
 * CoroutineScope. Each invoke builds a new instance bound to the same FrameProcessor through
 * create and runs invokeSuspend with Unit. The body has no suspension point, so it finishes in one
 * pass and returns Unit.
 */
package com.jallelor.sdk.float_;

import com.jallelor.sdk.videoconfig.Encoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

final class EncodeFrameLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private int label;
    private FrameProcessor this$0;

    public EncodeFrameLambda(FrameProcessor frameProcessor, Continuation<? super EncodeFrameLambda> continuation) {
        // Arity 2 matches the two Function2 arguments, the scope and the continuation.
        super(2, (Continuation) continuation);
        this.this$0 = frameProcessor;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        // A fresh instance per call keeps each run's label separate.
        return ((EncodeFrameLambda) (Continuation) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation) new EncodeFrameLambda(this.this$0, (Continuation) $completion);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown here, before the encoder is touched.
        ResultKt.throwOnFailure($result);
        Encoder encoder = this.this$0.getLastSnapshot();
        // A null snapshot means there is nothing to stop, and the result is still Unit.
        if (encoder != null) {
            encoder.stop();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
