package app.startup

import android.text.TextUtils
import android.util.Log
import com.jallelor.sdk.cameray.c_2
import java.util.ArrayDeque
import java.util.concurrent.Executor
import tasks.CallbackListener
import tasks.Task
import tasks.TaskCallback
import tasks.TaskSource
import topics.TopicChange
import topics.TopicSubscriptionManager

/**
 * Subscribes to one topic and logs whether the subscription task succeeded.
 */
class TopicSubscriber(private val topic: String) : TaskCallback, CallbackListener<Void?> {

    override fun onComplete(task: Task<Void?>) {
        var msg = "Subscribe on topic $topic"
        msg += if (task.succeeded()) " succeeded" else " failed"
        Log.d("Plataforma", msg)
    }

    // Queues a subscribe operation for the topic and starts a sync when none is running
    override fun then(result: Any?): Task<*>? {
        // result must be a TopicSubscriptionManager or the cast throws.
        val subscriber = result as TopicSubscriptionManager
        val change = TopicChange("S", topic)
        val store = subscriber.store
        synchronized(store) {
            val queue = store.queue
            val entry = change.serialized
            // Entries containing the queue separator are skipped because they would split into
            // several items when stored.
            if (!TextUtils.isEmpty(entry) && !entry.contains(queue.separator as String)) {
                synchronized(queue.items as ArrayDeque<*>) {
                    // A sync is kicked off only when the entry was actually added to the queue.
                    if ((queue.items as ArrayDeque<String>).add(entry)) {
                        (queue.executor as Executor).execute(c_2(queue, 25))
                    }
                }
            }
        }
        val source = TaskSource<Void>()
        // Callers for the same serialized change share one deque, each getting its own task
        // completed later.
        synchronized(subscriber.pendingOperations) {
            val key = change.serialized
            val pending: ArrayDeque<TaskSource<Void>>
            if (subscriber.pendingOperations.containsKey(key)) {
                pending = subscriber.pendingOperations.getOrDefault(key, null) as ArrayDeque<TaskSource<Void>>
            } else {
                pending = ArrayDeque()
                subscriber.pendingOperations.put(key, pending)
            }
            pending.add(source)
        }
        val task = source.task
        // Schedules an immediate sync only when work is queued and no sync is already running.
        if (subscriber.store.nextOperation() != null) {
            val running = synchronized(subscriber) { subscriber.syncRunning }
            if (!running) {
                subscriber.scheduleSync(0L)
            }
        }
        return task
    }
}
