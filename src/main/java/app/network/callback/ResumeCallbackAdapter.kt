package app.network.callback

import app.network.request.RequestBuilder
import app.tasks.CompletedTask
import app.tasks.Task
import app.tasks.TaskCallback
import app.network.http.HttpCall
import app.network.http.HttpCallback
import retrofit2.HttpException as NetworkException2
import app.network.http.PushMessageState
import app.network.http.ResponseTypeInfo
import app.coroutines.ContinuationHolder
import app.coroutines.ContinuationImpl2
import kotlin.KotlinNullPointerException

/**
 * Bridges task and HTTP callbacks into a single continuation; each path must resume it exactly
 * once.
 */
class ResumeCallbackAdapter(
    continuation: ContinuationImpl2,
    val type : Int
) : TaskCallback, HttpCallback{
    val continuation: ContinuationHolder = continuation

    override fun onFailure(call: HttpCall, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun onResponse(call: HttpCall, response: PushMessageState) {
        when(type) {
            1 -> {
                // A non-2xx response becomes a NetworkException2 failure, never a success with an
                // empty body.
                if (response.raw.isSuccessful) {
                    val body = response.body
                    // A successful response with a null body fails with a message naming the
                    // service and method, taken from the request's ResponseTypeInfo tag.
                    if (body == null) {
                        val request: RequestBuilder = call.request()
                        // The tag is force-unwrapped, so the call must carry ResponseTypeInfo or
                        // this throws instead of resuming.
                        val responseType = ResponseTypeInfo::class.java.cast(request.tags[ResponseTypeInfo::class.java])!!
                        val type = responseType.service
                        val method = responseType.method
                        val e = KotlinNullPointerException(
                            "Response from " +
                                    "${type.name}.${method.name}" +
                                    " was null but response body type was declared as non-null"
                        )
                        continuation.resumeWith(Result.failure(e))
                    } else {
                        continuation.resumeWith(Result.success(body))
                    }
                } else {
                    continuation.resumeWith(Result.failure(NetworkException2(response)))
                }
            }
            else -> continuation.resumeWith(Result.success(response))
        }
    }

    override fun onComplete(task: Task) {
        task.exception()?.also { e ->
            continuation.resumeWith(Result.failure(e))
        } ?: run {
            val completedTask = task as CompletedTask
            // A null task result cancels the continuation rather than resuming with null.
            if(completedTask.hasNullResult) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result()))
            }
        }
    }

}
