package app.startup

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Subscribes to one topic and logs whether the subscription task succeeded.
 */
class TopicSubscriber(private val topic: String) : SuccessContinuation<Any?, Void>, OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        var msg = "Subscribe on topic $topic"
        msg += if (task.isSuccessful) " succeeded" else " failed"
        Log.d("Plataforma", msg)
    }

    // Subscribes to the topic once the task before it succeeded (Firebase queues the change and
    // syncs it itself).
    override fun then(result: Any?): Task<Void> {
        return FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }
}
