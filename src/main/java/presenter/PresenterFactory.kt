/*
 * Four global mutable strings. As @JvmField members of an object, they are plain static fields
 * when read or written from Java.
 */
package presenter

/**
 * Session metadata written beside every analytics event (EventSerializer); each value stays null
 * until the capture session sets it.
 */
object PresenterFactory {
    @JvmField
    var platform: String? = null
    @JvmField
    var clientId: String? = null
    @JvmField
    var personId: String? = null
    @JvmField
    var sessionId: String? = null
}
