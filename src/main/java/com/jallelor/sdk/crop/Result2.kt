/*
 * Sealed, with Failure as its single case, so a when over it needs one branch.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.core.exception.JalleLorException

/** What the scanner reports to the session; the session acts on its failures. */
sealed class Result2 {
    class Failure(val exception: JalleLorException) : Result2()
}
