/*
 * Stand-in for com.google.android.libraries.places.widget.listener.PlaceSelectionListener (the
 * Places SDK, which Maven Central does not serve): the two callbacks of the place picker.
 */
package com.google.android.libraries.places.widget.listener

import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place

interface PlaceSelectionListener {
    fun onPlaceSelected(place: Place)

    fun onError(status: Status)
}
