package camera

/** A capture waiting for review on the upload screen: the photo's file and the document type read for it. */
class NotificationPayload(@JvmField val imagePath: String?, @JvmField val detectedType: String?)
