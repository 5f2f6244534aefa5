/*
 * Five variants form a closed set, so a when over Invoker can be exhaustive without an else
 * branch.
 */
package com.jallelor.sdk.result

import com.jallelor.sdk.result.Value2

sealed interface Invoker {
    object EmptyValue : Invoker

    class TaggedValue(val code: Int, val enabled: Boolean, val label: String) : Invoker

    class CountValue(val count: Int) : Invoker

    class TextValue(val text: String) : Invoker

    /**
     * Only index is private; code outside this class can read target and position.
     */
    class ValueLink(private val index: Int, val target: Value2, val position: Int) : Invoker
}
