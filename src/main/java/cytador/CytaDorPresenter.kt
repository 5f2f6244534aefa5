package cytador

import android.content.Context
import stations.StationView

/** The station presenter of the tickets screen: the screen (its StationView) and context it reports to. */
class CytaDorPresenter {
    var view: StationView? = null
    var context: Context? = null
}
