/*
 * Seven getters, each returning a different holder type, so a caller picks a holder by its return
 * type; for example getIfProvider gives the CameraSizeProvider and getTryProvider the BoxSupplier.
 */
package com.jallelor.sdk.components

import com.jallelor.sdk.provider.CameraSizeProvider
import com.jallelor.sdk.provider.ChannelProvider
import com.jallelor.sdk.provider.CheckpointProvider
import com.jallelor.sdk.provider.DoProvider
import com.jallelor.sdk.provider.SessionComponentsProvider

/**
 * The registry of a session's component holders, as ComponentRegistry gives them.
 */
interface CharData {
    fun getNewProvider(): ChannelProvider
    fun getElseProvider(): ElseProvider
    fun getIfProvider(): CameraSizeProvider
    fun getIntProvider(): SessionComponentsProvider
    fun getDoProvider(): DoProvider
    fun getForProvider(): CheckpointProvider
    fun getTryProvider(): BoxSupplier
}
