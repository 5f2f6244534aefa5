package elderlycontract


/** The elderly credential screen as its presenter reports to it. */
interface ElderlyView {
    fun onConnectionChanged(connected: Boolean) {}
    fun onError(throwable: String) {}
    fun setLoading(loading: Boolean) {}
}
