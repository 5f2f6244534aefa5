/*
 * Returns an empty list for every Context, fitting a delegate's migration producer.
 */
package app.preferences

import android.content.Context

object EmptyListProducer : (Context) -> List<Any?> {
    override fun invoke(it: Context): List<Any?> = emptyList()
}
