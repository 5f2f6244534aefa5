/*
 * Holds the suspended state of FrameProcessor.handleBytes between resumptions: the saved values,
 * the resume value and the step number in label.
 */
package com.jallelor.sdk.float_;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class HandleBytesContinuation extends ContinuationImpl {
    Object savedState;
    Object L$0;
    Object L$1;
    boolean Z$0;
    int label;
    Object result;
    private FrameProcessor this$0;

    public HandleBytesContinuation(FrameProcessor frameProcessor, Continuation<? super HandleBytesContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = frameProcessor;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit and keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return FrameProcessor.handleBytes(this.this$0, null, false, this);
    }
}
