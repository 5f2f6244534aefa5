package api

/** How a document detector client is set up; [kind] 1 is the detector's own API (JSON bodies, full URLs per call). */
class ApiConfig(@JvmField val kind: Int)
