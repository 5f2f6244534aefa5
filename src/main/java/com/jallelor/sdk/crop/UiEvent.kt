/*
 * Closed set of UI events, so a when over UiEvent can be exhaustive.
 */
package com.jallelor.sdk.crop

sealed class UiEvent {
    /**
     * Carries several updates together in one event.
     */
    data class UpdateUI(val updates: List<EventPackage>) : UiEvent()
    object Reset : UiEvent()
    object Placeholder : UiEvent()
}
