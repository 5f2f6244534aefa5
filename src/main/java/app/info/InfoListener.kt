package app.info

/**
 * The untyped form of [ResultListener], as the observers that cast the response themselves take it.
 */
interface InfoListener : ResultListener<Any>
