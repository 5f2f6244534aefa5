/*
 * Runs map-screen UI jobs selected by the kind value: kind 0 redraws the icons of the nearest and
 * selected station markers, kinds 1 to 6 each plot one marker category from the stored map plot
 * through CameraUtils.addPlotMarkers, and any other kind loads the KML layer for the current plot
 * filter. Each job reads its state from the owning fragment and does nothing when its data or the
 * map is missing.
 */
package app.map

import android.util.Log
import app.keys.MapEvent
import app.support.DetectorViewUtils
import br.com.renvavex.plataformamobc.R
import com.google.android.gms.maps.model.BitmapDescriptorFactory

internal class UiRunnable(
    private val kind: Int,
    private val owner: MapsFragment,
) : Runnable {
    override fun run() {
        when (kind) {
    0 -> {
        // Stations come from the cached station response; with no response or station list nothing
        // is redrawn.
        owner.appPreferenceHelper.stations.response?.let { response ->
            response.stations?.let { stations ->
                val index = stations.indexOfFirst { it.numero == owner.nearestStation?.numero && it.stationId == owner.nearestStation?.stationId }
                // owner.listeners is indexed by station position, so it must stay in the same
                // order as the station list.
                val selectedIndex = stations.indexOfFirst { it.numero == owner.selectedStation?.numero && it.stationId == owner.selectedStation?.stationId }

                try {
                    // Falls back to the selected station's marker when the nearest one is not in the list
                    val nearStationMarker = owner.listeners[if (index == -1) selectedIndex else index]
                    // When the nearest station is missing from the list, index is -1 and both
                    // names point at listeners[selectedIndex], so both calls below restyle one
                    // marker, with the selected call running last.
                    val selectedStationMarker = owner.listeners[selectedIndex]

                    // The label drawn on each marker depends on the active marker drawable: numero
                    // for marker_ebikes and the default case, availableSpot for marker_e_scooters,
                    // bikeQuantity for marker_e_bikes.
                    when(owner.mapIconRes) {

                        R.drawable.marker_ebikes -> {

                            // The last argument picks the highlighted style: false for the nearest
                            // station, true for the selected one.
                            nearStationMarker.setIcon(owner.nearestStation?.let {
                                DetectorViewUtils.createStationMarker(owner.requireActivity(), it, "${owner.nearestStation?.numero}", false)
                                    ?.let { it1 -> BitmapDescriptorFactory.fromBitmap(it1) }
                            })

                            // Here selectedStation is dereferenced with !!, so a null selection
                            // throws after the nearest icon is already set, and the catch below
                            // logs it.
                            selectedStationMarker.setIcon(DetectorViewUtils.createStationMarker(owner.requireActivity(),
                                owner.selectedStation!!,
                                "${owner.selectedStation!!.numero}",
                                true
                            )?.let { it1 -> BitmapDescriptorFactory.fromBitmap(it1) })
                        }

                        R.drawable.marker_e_scooters -> {

                            nearStationMarker.setIcon(owner.nearestStation?.let {
                                DetectorViewUtils.createStationMarker(owner.requireActivity(), it, "${owner.nearestStation?.availableSpot}", false)
                                    ?.let { it1 -> BitmapDescriptorFactory.fromBitmap(it1) }
                            })

                            selectedStationMarker.setIcon(owner.selectedStation?.let {
                                DetectorViewUtils.createStationMarker(owner.requireActivity(),
                                    it,
                                    "${owner.selectedStation?.availableSpot}",
                                    true
                                )?.let { it1 -> BitmapDescriptorFactory.fromBitmap(it1) }
                            })
                        }

                        R.drawable.marker_e_bikes -> {

                            nearStationMarker.setIcon(owner.nearestStation?.let {
                                DetectorViewUtils.createStationMarker(owner.requireActivity(), it, "${owner.nearestStation?.bikeQuantity}", false)
                                    ?.let { it1 -> BitmapDescriptorFactory.fromBitmap(it1) }
                            })

                            selectedStationMarker.setIcon(owner.selectedStation?.let {
                                DetectorViewUtils.createStationMarker(owner.requireActivity(),
                                    it,
                                    "${owner.selectedStation?.bikeQuantity}",
                                    true
                                )?.let { it1 -> BitmapDescriptorFactory.fromBitmap(it1) }
                            })
                        }

                        else -> {

                            // In the default case both markers, the selected one included, are
                            // drawn unhighlighted.
                            nearStationMarker.setIcon(owner.nearestStation?.let {
                                DetectorViewUtils.createStationMarker(owner.requireActivity(), it, "${owner.nearestStation?.numero}", false)
                                    ?.let { it1 -> BitmapDescriptorFactory.fromBitmap(it1) }
                            })

                            selectedStationMarker.setIcon(owner.selectedStation?.let {
                                DetectorViewUtils.createStationMarker(owner.requireActivity(),
                                    it,
                                    "${owner.selectedStation?.numero}",
                                    false
                                )?.let { it1 -> BitmapDescriptorFactory.fromBitmap(it1) }
                            })
                        }
                    }



                }catch (e: Exception) {
                    // Any lookup or icon failure is only logged; icons set before the failure keep
                    // their new look.
                    Log.e("Error", "Algum erro", e)
                }
            }
        }
    }

    // Kinds 1 to 6 differ only in the plot category, the MapEvent and which owner list is handed
    // over: bike with stationMarkers, pos with pendingActions, station with electricBikeMarkers,
    // sensor with ticketList, agent with availableBikeMarkers, meters with routeMarkers.
    1 -> {
        // A missing plot, category or marker list, or a null map, skips plotting silently.
        owner.appPreferenceHelper.mapPlot?.plot?.bike?.markers?.let { markers ->
            val event = MapEvent.BIKE
            val preMarkerList = owner.stationMarkers

            owner.googleMap?.let { map ->
                CameraUtils.addPlotMarkers(owner.requireContext(), map, event, markers, preMarkerList)
            }
        }
    }

    2 -> {
        owner.appPreferenceHelper.mapPlot?.plot?.pos?.markers?.let { markers ->
            val event = MapEvent.POS
            val preMarkerList = owner.pendingActions

            owner.googleMap?.let { map ->
                CameraUtils.addPlotMarkers(owner.requireContext(), map, event, markers, preMarkerList)
            }
        }
    }

    3 -> {
        owner.appPreferenceHelper.mapPlot?.plot?.station?.markers?.let { markers ->
            val event = MapEvent.STATIONS
            val preMarkerList = owner.electricBikeMarkers

            owner.googleMap?.let { map ->
                CameraUtils.addPlotMarkers(owner.requireContext(), map, event, markers, preMarkerList)
            }
        }
    }

    4 -> {
        owner.appPreferenceHelper.mapPlot?.plot?.sensor?.markers?.let { markers ->
            val event = MapEvent.SENSOR
            val preMarkerList = owner.ticketList

            owner.googleMap?.let { map ->
                CameraUtils.addPlotMarkers(owner.requireContext(), map, event, markers, preMarkerList)
            }
        }
    }

    5 -> {
        owner.appPreferenceHelper.mapPlot?.plot?.agent?.markers?.let { markers ->
            val event = MapEvent.AGENTE
            val preMarkerList = owner.availableBikeMarkers

            owner.googleMap?.let { map ->
                CameraUtils.addPlotMarkers(owner.requireContext(), map, event, markers, preMarkerList)
            }
        }
    }

    6 -> {
        owner.appPreferenceHelper.mapPlot?.plot?.meters?.markers?.let { markers ->
            val event = MapEvent.PARQUIMETRO
            val preMarkerList = owner.routeMarkers

            owner.googleMap?.let { map ->
                CameraUtils.addPlotMarkers(owner.requireContext(), map, event, markers, preMarkerList)
            }
        }
    }

    else -> {
        // Kinds beyond 6 fall here and hand the current plotFilter to loadKmlLayer.
        owner.loadKmlLayer(owner.plotFilter)
    }
}
    }
}
