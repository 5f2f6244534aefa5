/*
 * The failure case is a data class carrying its exception, while the other two kinds are stateless
 * objects, so collectors tell them apart with is checks.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.core.exception.JalleLorException

/**
 * What the video encoding stream reports on its event flow: a failure with its exception, the
 * encoder started (IntErrorType), or the expected frames all encoded (NewErrorType). Not sealed: its
 * collectors handle some kinds and pass over the rest.
 */
abstract class ErrorType {
    /**
     * Being a data class, two failures with equal exceptions compare as equal.
     */
    data class ExceptionError(val exception: JalleLorException) : ErrorType()

    object IntErrorType : ErrorType()

    object NewErrorType : ErrorType()
}
