package app.dispatch

import tracks.TrackGroup

import transport.ScheduleCallback
import transport.Transformer

import report.BinaryImage
import report.CrashReport
import report.RolloutVariant
import report.ThreadInfo

import transition.DeferredRemover
import transition.TransitionListener
import transition.TransitionNotification

import com.google.firebase.components.ComponentContainer as ActivityElderlyBinding

import errors.RemoteFailureException

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.util.Base64
import android.util.JsonReader

import com.google.firebase.datatransport.TransportRegistrar
import com.jallelor.sdk.imaging.break_
import com.jallelor.sdk.imaging.do_

import app.presenter.MultiPresenter

import player.BundleCreator
import player.Bundleable
import player.PlaybackError
import player.PlayerListener

import java.nio.charset.Charset
import java.util.Collections

import bluetooth.Callback
import bluetooth.Payload

import taskdispatch.PayloadTask

import dialogs.ButtonCallback
import dialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog as StationViewHolder

import com.google.firebase.components.ComponentFactory
import events.ListenerEvent
import functions.Mapper

import text.Cue
import selection.TrackOverride
import primitives.IntArrayList
import scheduling.PriorityMapping
import context.TransportContext
import com.google.android.gms.tasks.OnFailureListener as CameraUtils

/**
 * One class serves many interfaces; type picks the branch in each method, and any value not listed
 * falls to the else branch of that method.
 */
class CaseDispatcher(private val type: Int) : CameraUtils, Transformer, TransitionNotification, BundleCreator, ScheduleCallback, ButtonCallback, break_.int_, ComponentFactory<Any?>, ListenerEvent, Mapper, Callback{
    override fun notifyListener(callback: TransitionListener, transportContext: DeferredRemover, requiresShortJobId: Boolean) {
        when(type){
            // Types 5 to 8 map to start, end, cancel and pause; every other type resumes.
            5 -> callback.onStart(transportContext)
            6 -> callback.onEnd(transportContext)
            7 -> callback.onCancel(transportContext)
            8 -> callback.onPause()
            else -> {
                callback.onResume()
            }
        }
    }

    override fun onFailure(expection: Exception) {

    }

    override fun create(point: ActivityElderlyBinding): Any? {
        return when(type){
            // Types 21 and 22 pick c and b; any other type uses a.
            21 ->  return TransportRegistrar.c(point)
            22 -> return TransportRegistrar.b(point)
            else -> return TransportRegistrar.a(point)
        }
    }

    override fun invoke(p1: Any?) {
        val callback = p1 as PlayerListener
        // Every call reports the same fixed error regardless of type.
        callback.onPlayerError(PlaybackError(2, RemoteFailureException(1), 1003))
    }

    override fun apply(p1: Any?): Any? {
        when (type) {
            11 -> {
                // Type 11 encodes the report as a string, then turns it into UTF-8 bytes.
                return LimitFrontClickListener.encoder.encode(p1 as CrashReport).toByteArray(Charset.forName("UTF-8"))
            }
            24 -> {
                // Type 24 reads only contexts that have at least one event; distinct removes
                // duplicates from the join.
                val cursor =
                    (p1 as SQLiteDatabase).rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    )
                val arrayList = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        val builder = TransportContext.builder()
                        builder.setBackendName(cursor.getString(1))
                        // Column indexes follow the select order: 1 backend_name, 2 priority, 3
                        // extras.
                        builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)))
                        val string = cursor.getString(3)
                        // A null extras column stays null instead of decoding to an empty array.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.build())
                    }
                    return arrayList
                } finally {
                    // The cursor is closed on every path, including when building a context
                    // throws.
                    cursor.close()
                }
            }
            25 -> {
                // Type 25 answers whether the cursor has any rows.
                return (p1 as Cursor).count > 0
            }
            else -> {
                // Every other type casts to Payload and throws ClassCastException for anything
                // else.
                return PayloadTask(p1 as Payload)
            }
        }
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        when (type) {
            4 -> {
                val charSequence: CharSequence? = bundle.getCharSequence(Cue.KEY_TEXT)
                val textAlignment = bundle.getSerializable(Cue.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                val multilineTextAlignment = bundle.getSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                val bitmap = bundle.getParcelable<Parcelable>(Cue.KEY_BITMAP) as Bitmap?
                val line: Float
                val lineAnchor: Int
                // Line and line type are read as a pair; if either is missing both fall back to
                // the unset markers, the float minimum and Int.MIN_VALUE.
                if (bundle.containsKey(Cue.KEY_LINE) && bundle.containsKey(Cue.KEY_LINE_TYPE)) {
                    line = bundle.getFloat(Cue.KEY_LINE)
                    lineAnchor = bundle.getInt(Cue.KEY_LINE_TYPE)
                } else {
                    line = -3.4028235E38f
                    lineAnchor = Integer.MIN_VALUE
                }
                // Each field here comes from the key that follows it in Cue's list, so names and
                // keys do not line up; keep the order when editing.
                val position: Int =
                    if (bundle.containsKey(Cue.KEY_LINE_ANCHOR)) bundle.getInt(Cue.KEY_LINE_ANCHOR) else Int.MIN_VALUE
                val positionAnchor: Float = if (bundle.containsKey(Cue.KEY_POSITION)) bundle.getFloat(Cue.KEY_POSITION) else -3.4028235E38f
                val textSizeType: Int = if (bundle.containsKey(Cue.KEY_POSITION_ANCHOR)) bundle.getInt(Cue.KEY_POSITION_ANCHOR) else Int.MIN_VALUE
                val textSize: Float
                val verticalType: Int
                // Text size and its type, like line, are only taken when both keys are present.
                if (bundle.containsKey(Cue.KEY_TEXT_SIZE) && bundle.containsKey(Cue.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(Cue.KEY_TEXT_SIZE)
                    verticalType = bundle.getInt(Cue.KEY_TEXT_SIZE_TYPE)
                } else {
                    textSize = -3.4028235E38f
                    verticalType = Integer.MIN_VALUE
                }
                val shearDegrees: Float =
                    if (bundle.containsKey(Cue.KEY_SIZE)) bundle.getFloat(Cue.KEY_SIZE) else -3.4028235E38f
                val windowColor: Float =
                    if (bundle.containsKey(Cue.KEY_BITMAP_HEIGHT)) bundle.getFloat(Cue.KEY_BITMAP_HEIGHT) else -3.4028235E38f
                val backgroundColor: Int
                val windowColorSet =
                    if (bundle.containsKey(Cue.KEY_WINDOW_COLOR)) {
                        backgroundColor = bundle.getInt(Cue.KEY_WINDOW_COLOR)
                        true
                    } else {
                        // -16777216 is 0xFF000000, opaque black, used when no window color is
                        // stored.
                        backgroundColor = -16777216
                        false
                    }
                val textForegroundSpans =
                    bundle.getBoolean(Cue.KEY_WINDOW_COLOR_SET, false) && windowColorSet
                val textBackgroundSpans: Int = if (bundle.containsKey(Cue.KEY_VERTICAL_TYPE)) bundle.getInt(Cue.KEY_VERTICAL_TYPE) else Integer.MIN_VALUE
                // Unlike the other floats, this one defaults to 0 rather than the unset marker.
                val id: Float = if (bundle.containsKey(Cue.KEY_SHEAR_DEGREES)) bundle.getFloat(Cue.KEY_SHEAR_DEGREES) else 0.0f
                return Cue(
                    charSequence,
                    textAlignment,
                    multilineTextAlignment,
                    bitmap,
                    line,
                    lineAnchor,
                    position,
                    positionAnchor,
                    textSizeType,
                    verticalType,
                    textSize,
                    shearDegrees,
                    windowColor,
                    textForegroundSpans,
                    backgroundColor,
                    textBackgroundSpans,
                    id
                )
            }
            else -> {
                val bundle4 = TrackGroup.CREATOR
                val bundle2 = bundle.getBundle(TrackOverride.KEY_TRACK_GROUP)
                val bundle3 =
                    bundle4.fromBundle(bundle2!!) as TrackGroup
                val resend: IntArray? = bundle.getIntArray(TrackOverride.KEY_TRACKS)
                return TrackOverride(
                    bundle3,
                    if (resend!!.size==0) Collections.emptyList<Int>() else IntArrayList(0,resend.size,resend)
                )
            }
        }
    }

    override fun evaluateOperator(timestamp: Double, operator: Char, duration: Double): Double {
        return when (type){
            15 -> do_.a(timestamp,operator,duration)
            16 -> do_.g(timestamp,operator,duration)
            17 -> do_.f(timestamp,operator,duration)
            18 -> do_.d(timestamp,operator,duration)
            19 -> do_.c(timestamp,operator,duration)
            else -> do_.e(timestamp,operator,duration)
        }
    }

    override fun onClick(windows: StationViewHolder, i: DialogAction) {

        when{
            // Types 12 to 14 dismiss; every other type cancels.
            type==14 ->{
                windows.dismiss()
            }
            type==13 ->{
                windows.dismiss()
            }
            type==12 ->{
                windows.dismiss()
            }
            else -> windows.cancel()
        }
    }

    override fun parse(reader: JsonReader): Any? {
        when (type) {
            0 -> {
                // Type 0 builds a remote-config value; unknown keys are skipped, not rejected.
                val firebaseRemoteProperty = MultiPresenter(11,false)
                reader.beginObject()
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    when (name) {
                        "parameterKey" -> {
                            val nextParameterKey = reader.nextString()
                            if (nextParameterKey == null) {
                                throw NullPointerException("Null parameterKey")
                            }
                            firebaseRemoteProperty.key = nextParameterKey
                        }
                        "parameterValue" -> {
                            val nextParameterValue = reader.nextString()
                            if (nextParameterValue == null) {
                                throw NullPointerException("Null parameterValue")
                            }
                            firebaseRemoteProperty.value = nextParameterValue
                        }
                        "templateVersion" -> {
                            firebaseRemoteProperty.version = reader.nextLong()
                        }
                        "rolloutVariant" -> {
                            var rolloutId: String? = null
                            var variantId: String? = null
                            reader.beginObject()
                            while (reader.hasNext()) {
                                val field = reader.nextName()
                                if (field == "variantId") {
                                    variantId = reader.nextString()
                                    if (variantId == null) {
                                        throw NullPointerException("Null variantId")
                                    }
                                } else if (field == "rolloutId") {
                                    rolloutId = reader.nextString()
                                    if (rolloutId == null) {
                                        throw NullPointerException("Null rolloutId")
                                    }
                                } else {
                                    reader.skipValue()
                                }
                            }
                            reader.endObject()
                            // Missing names are appended with a leading space, e.g. both absent
                            // gives " rolloutId variantId".
                            var missing = ""
                            if (rolloutId == null) {
                                missing = " rolloutId"
                            }
                            if (variantId == null) {
                                missing = "$missing variantId"
                            }
                            if (missing.isNotEmpty()) {
                                // A rollout variant object must carry both ids or parsing stops
                                // here.
                                throw IllegalStateException("Missing required properties:$missing")
                            }
                            firebaseRemoteProperty.primaryDependency = RolloutVariant(rolloutId!!, variantId!!)
                        }
                        else -> {
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                return firebaseRemoteProperty.buildConfigValue()
            }
            1 -> {
                var name: String? = null
                var missing = ""
                var frames: List<*>? = null
                var importance: Int? = null

                reader.beginObject()

                while (reader.hasNext()){
                    val nextName = reader.nextName()
                    when(nextName){
                        "frames" -> {
                            // Each frame is parsed by a dispatcher of type 3, which takes the else
                            // branch of parse.
                            frames = LimitFrontClickListener.parseArray(reader, CaseDispatcher(3))
                            if (frames == null){
                                throw NullPointerException("Null frames")
                            }
                        }
                        "name" -> {
                            name = reader.nextString()
                            if (name == null){
                                throw NullPointerException("Null name");
                            }
                        }
                        "importance" -> importance = reader.nextInt()
                        else -> reader.skipValue()
                    }
                }

                reader.endObject()

                if (name == null) missing = "$missing name"
                if (importance == null) missing = "$missing importance"
                if (frames == null) missing = "$missing frames"
                // Name, importance and frames are all required; the message lists every missing
                // one.
                if (missing.isEmpty()) return ThreadInfo(importance!!,name,frames!!)
                throw IllegalStateException("Missing required properties:$missing")
            }
            2 -> {
                var baseAddress: Long? = null
                var size: Long? = null
                var nextName = ""
                var uuidString: String? = null
                var name: String? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "baseAddress" -> baseAddress = reader.nextLong()
                        "size" -> size = reader.nextLong()
                        "name" -> {
                            name = reader.nextString()
                            if (name == null){
                                throw NullPointerException("Null name")
                            }
                        }
                        "uuid" -> {
                            val nextUuid = reader.nextString()
                            // The uuid arrives Base64-encoded and is decoded to text; it is
                            // optional, unlike baseAddress, size and name.
                            uuidString = String(Base64.decode(nextUuid, Base64.NO_WRAP), CrashReport.CHARSET)
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                if (baseAddress == null) nextName = "$nextName baseAddress"
                if (size == null) nextName = "$nextName size"
                if (name == null) nextName = "$nextName name"
                if (nextName.isEmpty()) return BinaryImage(baseAddress!!, size!!, name!!, uuidString)
                throw IllegalStateException("Missing required properties:$nextName")
            } else -> {
                // Every type other than 0, 1 and 2 parses a full report.
                return LimitFrontClickListener.parseReport(reader)
            }
        }
    }


}
