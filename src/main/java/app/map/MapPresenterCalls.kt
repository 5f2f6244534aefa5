package app.map

import app.presenter.MultiPresenter
import app.request.ExtendedRequestParams
import stationapi.StationRequest

/**
 * The bike map's station availability report: sent like the station presenter's verification
 * (requestVerification), with the report's extra flag; the answered stations come back to the
 * screen's station callbacks.
 */
internal fun MultiPresenter.requestVerificationStatus(request: ExtendedRequestParams) =
    loadStations(StationRequest(request.params))
