package crashlog

import kotlinx.coroutines.CompletableDeferred

/**
 * Completes [field] with the upload result.
 */
class DispatchLambda(val field: CompletableDeferred<Boolean>) : (Boolean) -> Unit {

    /**
     * Only the first result counts; later calls leave the deferred unchanged.
     */
    override fun invoke(success: Boolean) {
        field.complete(success)
    }
}
