/*
 * Bridges callback-style results into a suspended coroutine by resuming one continuation from
 * either a Retrofit call or a Play services Task. Network failures and task exceptions resume the
 * continuation with a failure carrying the original throwable.
 */
package app.network.callback

import okhttp3.Request
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response as PushMessageState
import retrofit2.Invocation as ResponseTypeInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.KotlinNullPointerException

class ResumeCallbackAdapter(
    continuation: CancellableContinuation<Any?>,
    val type : Int
) : OnCompleteListener<Any?>, Callback<Any?>{
    val continuation: CancellableContinuation<Any?> = continuation

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun onResponse(call: Call<Any?>, response: PushMessageState<Any?>) {
        // Type 1 unwraps the body, while any other type resumes with the whole Response even for
        // error status codes, leaving the caller to check it.
        when(type) {
            1 -> {
                // A non-2xx response becomes a HttpException failure, never a success with an
                // empty body.
                if (response.raw().isSuccessful) {
                    // A 2xx response with no body still fails, and the message names the service
                    // interface and method taken from the request's Invocation tag.
                    val body = response.body()
                    if (body == null) {
                        val request: Request = call.request()
                        // The non-null assertion throws if the request carries no Invocation tag.
                        val responseType = ResponseTypeInfo::class.java.cast(request.tag(ResponseTypeInfo::class.java))!!
                        val type = responseType.method().declaringClass
                        val method = responseType.method()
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
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
            else -> continuation.resumeWith(Result.success(response))
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // An exception takes precedence over the cancellation check.
        task.exception?.also { e ->
            continuation.resumeWith(Result.failure(e))
        } ?: run {
            // A cancelled task cancels the continuation rather than resuming it.
            if(task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        }
    }

}
