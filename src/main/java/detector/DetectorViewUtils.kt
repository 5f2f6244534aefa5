/*
 * Cleans typed form text and sets up a crash logger for the liveness check, rooted at the given
 * files directory. The logger's transport has a storage whose reportCrash answers every crash
 * report with false straight away, without sending it anywhere.
 */
package detector

/** The sign-up address screen's input cleaning. */
object DetectorViewUtils {
    /** The digits of [text] only, e.g. a zip code "01310-100" as "01310100". */
    @JvmStatic
    fun digitsOnly(text: String): String = text.filter { it.isDigit() }

    /**
     * The crash log session of one face liveness check [sessionId] (region [region], the CAF
     * [mobileToken], the user [personId]): uncaught crashes are kept under [filesDir]/crashlogs.
     * Sending them to the SDK's server is the capture SDK's transport, which is not in this build,
     * so every report stays in the file.
     */
    @JvmStatic
    fun createSession(filesDir: String, sessionId: String, region: String, mobileToken: String, personId: String?): crashlog.CrashLogger =
        crashlog.CrashLogger(filesDir, object : app.tasks.EventTransport {
            override val storage = object : app.tasks.EventTransport.Storage {
                // The callback runs at once on the calling thread, always with false.
                override fun reportCrash(report: String, callback: (Boolean) -> Unit) = callback(false)
            }
        })
}
