/*
 * Implements CharData as a fixed table: seven components are built once with the registry, and
 * each getter returns the same one on every call, so all callers of one registry share its state.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.components.BoxSupplier
import com.jallelor.sdk.components.CharData
import com.jallelor.sdk.provider.DoProvider
import com.jallelor.sdk.components.ElseProvider
import com.jallelor.sdk.provider.CheckpointProvider
import com.jallelor.sdk.provider.CameraSizeProvider
import com.jallelor.sdk.provider.SessionComponentsProvider
import com.jallelor.sdk.provider.ChannelProvider

class ComponentRegistry : CharData {
    /**
     * These vals are set at construction, so no getter returns null or builds a new component.
     */
    private val newComponent = EngineTrackerProvider()
    private val doComponent = SessionComponents()
    private val ifComponent = ChannelHolder()
    private val forComponent = CameraSizeHolder()
    private val charComponent = SourceHolder()
    private val byteComponent = BoxHolder()
    private val intComponent = ProviderHolder()

    // Each provider slot is served by a component of a different kind.
    override fun getNewProvider(): ChannelProvider = ifComponent
    override fun getElseProvider(): ElseProvider = charComponent
    override fun getIfProvider(): CameraSizeProvider = forComponent
    override fun getIntProvider(): SessionComponentsProvider = doComponent
    override fun getDoProvider(): DoProvider = newComponent
    override fun getForProvider(): CheckpointProvider = intComponent
    override fun getTryProvider(): BoxSupplier = byteComponent
}
