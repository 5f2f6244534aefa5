package tasks

/**
 * The callers' `tasks.TaskCallback` is Play services' OnCompleteListener (onComplete(Task)); the
 * login screens register it on the messaging token task. This names it for them.
 */
typealias TaskCallback = com.google.android.gms.tasks.OnCompleteListener<Any>
