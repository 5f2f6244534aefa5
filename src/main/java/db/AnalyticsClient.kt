/*
 * A suspending sink that receives each analytics event together with its FrameScope properties.
 */
package db

import events.AnalyticsEvent
import model.properties.FrameScope

/** Receiver of the capture SDK's analytics events (the client that Analytics hands each event to). */
interface AnalyticsClient {
    suspend fun trackEvent(event: AnalyticsEvent, properties: FrameScope)
}
