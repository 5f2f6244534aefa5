package tasks

/**
 * The callers' `tasks.Task` is Play services' Task (isSuccessful, result, exception,
 * addOnCompleteListener ...); this names it for them.
 */
typealias Task<TResult> = com.google.android.gms.tasks.Task<TResult>
