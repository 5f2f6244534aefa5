/*
 * Sends analytics events to the shared Analytics instance on the IO dispatcher, and forwards API
 * response details to lock. The send methods read instance inside their coroutine, so it must be
 * set by the time that coroutine runs; otherwise the event is dropped.
 */
package analytics

import app.integration.CacheFactory
import db.AnalyticsClient
import events.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.properties.CafDefaultProperties
import model.properties.FrameScope
import v7.EventTransport

class Analytics(val client: EventTransport) {
    companion object {
        @JvmField
        val lock = CacheFactory(21)
        @JvmField
        var instance: Analytics? = null

        @JvmStatic
        fun launchEvent(analytics: Analytics, event: AnalyticsEvent, properties: FrameScope) {
            // Tracking runs in a new IO coroutine, so this call returns before trackEvent
            // finishes.
            CoroutineScope(Dispatchers.IO).launch { (analytics.client.analyticsClient as AnalyticsClient).trackEvent(event, properties) }
        }


        @JvmStatic
        @Synchronized
        fun storeDetails(requestId: String, endpoint: String, statusCode: String, message: String) {
            lock.logApiResponse(requestId, endpoint, statusCode, message)
        }

        @JvmStatic
        @Synchronized
        fun sendEvent(event: AnalyticsEvent) {
            synchronized(lock) {
                CoroutineScope(Dispatchers.IO).launch {
                    // instance is read when the coroutine runs, not when sendEvent is called.
                    val analytics = instance
                    if (analytics != null) {
                        launchEvent(analytics, event, CafDefaultProperties())
                    }
                }
            }
        }


        @JvmStatic
        @Synchronized
        fun sendEventWithProperties(event: AnalyticsEvent, properties: FrameScope) {
            // Both the companion monitor and lock are held only while the coroutine is launched;
            // the event itself is sent later.
            synchronized(lock) {
                CoroutineScope(Dispatchers.IO).launch {
                    val analytics = instance
                    if (analytics != null) {
                        launchEvent(analytics, event, properties)
                    }
                }
            }
        }
    }

}
