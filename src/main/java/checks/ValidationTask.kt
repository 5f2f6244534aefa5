/*
 * Implements Callable<Boolean>. Kind 0 runs its checks in order and stops at the first failure, so
 * a device that is both rooted and has USB debugging on reports only the root message. Each
 * failure goes to the runner under FAILURE_DEVICE, with text from the detector's message settings.
 * runner.activity and runner.detector must be set, since both are force-unwrapped.
 */
package checks

import android.provider.Settings
import validation.ValidationRunner
import java.io.File
import java.util.concurrent.Callable

/**
 * One check run before a document capture; true when it passes, false after recording the failure
 * in the runner. Kind 0 is the device check (a rooted device or USB debugging on fails it, with the
 * detector's root/ADB messages); kinds 1 and 2 are checks whose bodies are not in the tree and pass.
 */
class ValidationTask(@JvmField val runner: ValidationRunner, @JvmField val kind: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        if (kind != 0) return true
        val activity = runner.activity!!
        val messages = runner.detector!!.messageSettings
        // The device counts as rooted when any of three fixed su paths exists; a path that is
        // missing or cannot be seen counts as absent.
        val rooted = SU_PATHS.any { File(it).exists() }
        if (rooted) {
            runner.reportFailure(FAILURE_DEVICE, activity.getString(messages.rootDetectedMessageId))
            return false
        }
        // The setting defaults to 0 when absent, so a device without it passes this check.
        val adb = Settings.Global.getInt(activity.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
        if (adb) {
            runner.reportFailure(FAILURE_DEVICE, activity.getString(messages.adbDetectedMessageId))
            return false
        }
        return true
    }

    companion object {
        const val FAILURE_DEVICE = 1
        private val SU_PATHS = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su")
    }
}
