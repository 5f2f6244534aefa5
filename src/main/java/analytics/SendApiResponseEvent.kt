package analytics

import events.AnalyticsEvent
import model.properties.CafAPIResponseProperties

/**
 * Packs the request ID, endpoint, status code and message into API response properties and sends
 * an API_RESPONSE event through launchEvent. send does nothing while Analytics.instance is null.
 */
class SendApiResponseEvent(private val requestId: String, private val endpoint: String, private val statusCode: String, private val message: String) {
    fun send() {
        val analytics = Analytics.Companion.instance
        if (analytics != null) {
            Analytics.launchEvent(analytics,
                    AnalyticsEvent.API_RESPONSE, CafAPIResponseProperties.Companion.invoke(requestId, endpoint, statusCode, message))
        }
    }

}
