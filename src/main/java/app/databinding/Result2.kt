/*
 * Both cases hold Any?, so a caller tests the subclass and then casts the value.
 */
package app.databinding

/** The outcome of a call that may fail: a [Success] with its value or a [Failure] with its error. */
sealed class Result2

class Success(val value: Any?) : Result2()

class Failure(val error: Any?) : Result2()
