// R8 copies of library internals cut out of ProfileInstallerCallbacks (no public counterpart; not compiled; see README).
// Roles of library classes, none constructed by a project file (nothing in the project constructs ProfileInstallerCallbacks):
// accept = RxJava Functions.OnErrorMissingConsumer; provideSummary = androidx.preference EditTextPreference summary provider (library not served);
// onDiagnosticReceived/onResultReceived = androidx.profileinstaller ProfileInstaller diagnostics; parse = ExoPlayer XsDateTimeParser;
// then = a gms Tasks SuccessContinuation; zza = gms.internal.measurement flag suppliers.
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.feature.ImageUtils
import br.com.renvavex.plataformamobc.R
import com.google.android.gms.internal.measurement.A4_2
import com.google.android.gms.internal.measurement.B4_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.J3
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.w4_2
import com.google.android.gms.internal.measurement.x4_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.y4_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.android.gms.internal.measurement.z4_2
import errors.UnhandledErrorException
import flags.FlagSupplier
import installer.DiagnosticsListener
import plugins.NotificationHelper
import reactive.ResultObserver
import settings.SummarySource
import tasks.Task
import tasks.TaskContinuation
import upstream.LoadableParser
import upstream.SourceInputStream
import util.TimeUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * One instance serves many unrelated callback interfaces. The variant value is read only by zza,
 * which uses it to pick the stored value to return, so every other method behaves the same
 * whatever variant is. For example, ProfileInstallerCallbacks(10).zza() returns a Long, while
 * ProfileInstallerCallbacks(16).zza() returns a String.
 */
open class ProfileInstallerCallbacks(val variant: Int) : Mapper, DiagnosticsListener, SummarySource,
    ResultObserver<Any?>, LoadableParser, FlagSupplier, SlideCompleteListener, SlideResetListener,
    TaskContinuation<Void?, Boolean> {

    /**
     * Wraps the throwable in UnhandledErrorException and reports it; a null throwable is replaced
     * by a NullPointerException as the cause so the report always has one.
     */
    override fun accept(th: Any?) {
        // The parameter is typed Any? to fit the consumer interface. This cast lets null through
        // but throws ClassCastException for any value that is not a Throwable, before anything is
        // reported. The message joins throwable's string form, so a null throwable shows up in the
        // text as null.
        val throwable = th as Throwable?
        NotificationHelper.reportError(
            UnhandledErrorException(
                "The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | " + throwable,
                throwable ?: NullPointerException()
            )
        )
    }


    override fun provideSummary(it: Preference): CharSequence? {
        // The cast is used only to reach the preference's context. Passing any Preference that is
        // not an EditTextPreference throws ClassCastException here.
        val preference = it as EditTextPreference
        // TextUtils.isEmpty(null) is always true, so this always returns the default display name
        // string and never null.
        return if (TextUtils.isEmpty(null)) preference.context.getString(R.string.pref_default_display_name) else null
    }


    /**
     * Takes no arguments, so every call logs the same fixed debug message under the
     * ProfileInstaller tag.
     */
    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps an install result code to its name for logging. 9 and any code above 11 or below 1 log
     * an empty string.
     */
    override fun onResultReceived(i: Int, obj: Any?) {
        // Each branch of the chain below assigns str exactly once, as a val requires. For example,
        // i = 10 fails the i != 10 test and reaches the final else, giving
        // RESULT_INSTALL_SKIP_FILE_SUCCESS. By contrast, i = 12 reaches the inner else and logs an
        // empty string at debug level.
        val str: String
        if (i == 1) {
            str = "RESULT_INSTALL_SUCCESS"
        } else if (i == 2) {
            str = "RESULT_ALREADY_INSTALLED"
        } else if (i == 3) {
            str = "RESULT_UNSUPPORTED_ART_VERSION"
        } else if (i == 4) {
            str = "RESULT_NOT_WRITABLE"
        } else if (i == 5) {
            str = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
        } else if (i == 6) {
            str = "RESULT_BASELINE_PROFILE_NOT_FOUND"
        } else if (i == 7) {
            str = "RESULT_IO_EXCEPTION"
        } else if (i == 8) {
            str = "RESULT_PARSE_EXCEPTION"
        } else if (i != 10) {
            if (i == 11) {
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            } else {
                str = ""
            }
        } else {
            str = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
        }
        // Codes 6, 7 and 8 are logged as errors with obj as the throwable; obj must then be a
        // Throwable or null, otherwise the cast throws.
        if (i != 6 && i != 7 && i != 8) {
            // Codes 1 to 5 and 9 to 11 log at debug level, as do unknown codes, and obj is ignored
            // for all of them.
            Log.d("ProfileInstaller", str)
        } else {
            Log.e("ProfileInstaller", str, obj as Throwable?)
        }
    }

    /**
     * Reads only the first line of the stream and parses it as an xs:dateTime; later lines are
     * ignored.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri?, inputStream: SourceInputStream): Any? {
        // A stream with no lines makes readLine return null, which is passed on to
        // parseXsDateTime.
        return TimeUtils.parseXsDateTime(BufferedReader(InputStreamReader(inputStream)).readLine())
    }

    /**
     * Ignores the previous task and always yields a task already completed with true.
     */
    override fun then(task: Void?): Task<Boolean> {
        // The task argument is never read, so the result is the same for every call and every
        // variant.
        return ImageUtils.completedTask(true)
    }

    /**
     * Returns one stored value chosen by variant; the result type depends on the variant: Boolean,
     * Int, Long or String.
     */
    override fun zza(): Any? {
        // Each branch first performs a get on a holder and casts it to a fixed type, so a mismatch
        // throws ClassCastException before the value is read.
        when (this.variant) {
            // Variants 7 and 8 each use their own holder chain and return a Boolean.
            7 -> {
                q3_2.b.get() as t3_2 as s3_2
                return s3_2.c.a() as Boolean
            }
            8 -> {
                w3_2.b.get() as z3_2 as y3_2
                return y3_2.a.a() as Boolean
            }
            // Variants 9 to 13 and 15 to 17 all go through j3_2.b with the same casts. They differ
            // only in which l3_2 member they read and what type they cast it to.
            9 -> {
                j3_2.b.get() as i3_2 as l3_2
                // Variants 9, 13, 15 and 19 read a Long and narrow it to Int; values outside the
                // Int range wrap.
                return (l3_2.M.a() as Long).toInt()
            }
            // Variants 10, 11 and 12 return the Long unchanged, so unlike 9 and 13 they keep its
            // full range.
            10 -> {
                j3_2.b.get() as i3_2 as l3_2
                return l3_2.G.a() as Long
            }
            11 -> {
                j3_2.b.get() as i3_2 as l3_2
                return l3_2.g.a() as Long
            }
            12 -> {
                j3_2.b.get() as i3_2 as l3_2
                return l3_2.U.a() as Long
            }
            13 -> {
                j3_2.b.get() as i3_2 as l3_2
                return (l3_2.o.a() as Long).toInt()
            }
            // Variant 14 is the only one in the 9 to 17 range that uses a different holder, and it
            // yields a Boolean.
            14 -> {
                H3_2.b.get() as G3_2 as J3
                return J3.b.a() as Boolean
            }
            15 -> {
                j3_2.b.get() as i3_2 as l3_2
                return (l3_2.c.a() as Long).toInt()
            }
            16 -> {
                // Variants 16 and 17 return Strings; all other variants return Boolean or Long.
                j3_2.b.get() as i3_2 as l3_2
                return l3_2.D.a() as String
            }
            17 -> {
                j3_2.b.get() as i3_2 as l3_2
                return l3_2.X.a() as String
            }
            // Variants 18 and 20 to 23 each use a separate holder chain and return a Boolean.
            18 -> {
                I3_2.b.get() as L3_2 as K3_2
                return K3_2.a.a() as Boolean
            }
            // Variant 19 narrows a Long to Int like variant 9, but reads it through a different
            // holder chain.
            19 -> {
                p3_2.b.get() as o3_2 as r3_2
                return (r3_2.a.a() as Long).toInt()
            }
            20 -> {
                x4_2.b.get() as w4_2 as z4_2
                return z4_2.c.a() as Boolean
            }
            21 -> {
                m4_2.b.get() as p4_2 as o4_2
                return o4_2.b.a() as Boolean
            }
            22 -> {
                Z3_2.b.get() as Y3_2 as b4_2
                return b4_2.b.a() as Boolean
            }
            23 -> {
                l4_2.b.get() as k4_2 as n4_2
                return n4_2.f.a() as Boolean
            }
        }

        // Any variant outside 7 to 23 falls through to this Boolean read.
        y4_2.b.get() as B4_2 as A4_2
        return A4_2.a.a() as Boolean
    }
}

