/*
 * Implements CheckpointProvider with one Box of HoldCheckpointData, created with the holder and
 * returned unchanged by every providerRegistry() call.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.provider.CheckpointProvider
import com.jallelor.sdk.state.Box
import com.jallelor.sdk.state.HoldCheckpointData

class ProviderHolder: CheckpointProvider {
    private val providerRegistry = Box<HoldCheckpointData>()
    override fun providerRegistry(): Box<HoldCheckpointData> {
        return providerRegistry
    }
}
