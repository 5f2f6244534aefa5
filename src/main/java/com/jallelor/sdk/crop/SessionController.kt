/*
 * Sealed type whose shown Error case wraps a JalleLorException.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.core.exception.JalleLorException

sealed class SessionController {

    /**
     * Carries the failure's exception for callers to read.
     */
    data class Error(val exception: JalleLorException) : SessionController()
}
