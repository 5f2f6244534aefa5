package com.jallelor.sdk.continuation

import com.jallelor.sdk.components.BoxSupplier
import com.jallelor.sdk.components.CharData
import com.jallelor.sdk.provider.DoProvider
import com.jallelor.sdk.components.ElseProvider
import com.jallelor.sdk.provider.CheckpointProvider as ForProvider
import com.jallelor.sdk.provider.CameraSizeProvider as IfProvider
import com.jallelor.sdk.provider.SessionComponentsProvider as IntProvider
import com.jallelor.sdk.provider.ChannelProvider as NewProvider

/**
 * Each registry builds one instance of every component when it is constructed. Every getter
 * returns that same instance on each call, so all callers of one registry share any state a
 * component keeps.
 */
class ComponentRegistry : CharData {
    private val newComponent = EngineTrackerProvider()
    private val doComponent = SessionComponents()
    private val ifComponent = ChannelHolder()
    private val forComponent = CameraSizeHolder()
    private val charComponent = SourceHolder()
    private val byteComponent = BoxHolder()
    private val intComponent = ProviderHolder()

    // Each provider slot is served by a component of a different kind.
    override fun getNewProvider(): NewProvider = ifComponent
    override fun getElseProvider(): ElseProvider = charComponent
    override fun getIfProvider(): IfProvider = forComponent
    override fun getIntProvider(): IntProvider = doComponent
    override fun getDoProvider(): DoProvider = newComponent
    override fun getForProvider(): ForProvider = intComponent
    override fun getTryProvider(): BoxSupplier = byteComponent
}
