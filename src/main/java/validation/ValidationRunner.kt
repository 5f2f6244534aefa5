/*
 * Every field starts null and must be set before use, because the failure methods dereference
 * errorCode and failure with !!, which throws NullPointerException when they are null. The atomics
 * let several checks report from pool threads at once without losing the first failure.
 */
package validation

import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.input.DocumentDetector
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * The checks run before a document capture starts ([checks.ValidationTask]): their pool and futures,
 * and the first failure (its code and message). The capture goes on only while [errorCode] is 0 and
 * [failureMessage] is null.
 */
class ValidationRunner {
    @JvmField
    var executor: ExecutorService? = null
    @JvmField
    var futures: ArrayList<Future<*>>? = null
    @JvmField
    var errorCode: AtomicInteger? = null
    @JvmField
    var failure: AtomicReference<String>? = null
    @JvmField
    var detector: DocumentDetector? = null
    @JvmField
    var activity: DocumentDetectorActivity? = null

    /** Records a failure code; the first code recorded stays. */
    fun reportFailure(code: Int) {
        errorCode!!.compareAndSet(0, code)
    }

    /** Records a failure code and its message; the first failure recorded stays. */
    fun reportFailure(code: Int, message: String?) {
        // Only the call whose compareAndSet wins sets the message. After reportFailure(3, "a") and
        // then reportFailure(5, "b"), the code stays 3 and the message stays "a".
        if (errorCode!!.compareAndSet(0, code)) failure!!.set(message)
    }

    fun failureMessage(): String? = failure!!.get()
}
