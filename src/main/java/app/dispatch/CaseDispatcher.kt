/*
 * Routes several unrelated callback interfaces through one class, with the constructor integer
 * choosing what each method does. Transition notices map types 5 to 8 to start, end, cancel and
 * pause, and any other type to resume. The mapper either reads transport contexts from a database
 * (24) or tests a cursor for rows (25). The bundle creator rebuilds a Cue (4), evaluateOperator
 * picks a do_ routine, and dialog clicks dismiss or cancel. No state exists beyond the fixed type,
 * so an instance acts as intended only for the interface its type was chosen for.
 */
package app.dispatch


import transport.ScheduleCallback
import transport.Transformer

import report.BinaryImage
import report.RolloutVariant
import report.ThreadInfo

import transition.DeferredRemover
import transition.TransitionListener
import transition.TransitionNotification

import com.google.firebase.components.ComponentContainer

import com.google.android.exoplayer2.ExoTimeoutException

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.util.Base64
import android.util.JsonReader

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


import dialogs.ButtonCallback
import dialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import com.google.firebase.components.ComponentFactory
import events.ListenerEvent
import functions.Mapper

import text.Cue
import primitives.IntArrayList
import scheduling.PriorityMapping
import context.TransportContext
import com.google.android.gms.tasks.OnFailureListener

/**
 * Every method except invoke and onFailure reads type. notifyListener, evaluateOperator and
 * onClick fall back to a default branch for an unmatched type. apply and fromBundle throw
 * IllegalArgumentException instead.
 */
class CaseDispatcher(private val type: Int) : OnFailureListener, Transformer, TransitionNotification, BundleCreator, ButtonCallback, break_.int_, ListenerEvent, Mapper, Callback{
    /**
     * Example: CaseDispatcher(7) calls onCancel with the given remover, while CaseDispatcher(24)
     * passed here lands in else and calls onResume.
     */
    override fun notifyListener(callback: TransitionListener, transportContext: DeferredRemover, requiresShortJobId: Boolean) {
        when(type){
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

    /**
     * Ignores type. Each call casts p1 to PlayerListener, so any other argument raises
     * ClassCastException, and then reports a newly built PlaybackError wrapping an
     * ExoTimeoutException.
     */
    override fun invoke(p1: Any?) {
        val callback = p1 as PlayerListener
        callback.onPlayerError(PlaybackError(2, ExoTimeoutException(1), 1003))
    }

    override fun apply(p1: Any?): Any? {
        when (type) {
            24 -> {
                // The join keeps only contexts with at least one event. DISTINCT removes the
                // repeated rows the join yields when a context has several events.
                val cursor =
                    (p1 as SQLiteDatabase).rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    )
                val arrayList = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        // Columns are read by index, so the SELECT order must stay as written: 1
                        // is the backend name, 2 the priority and 3 the extras.
                        val builder = TransportContext.builder()
                        builder.setBackendName(cursor.getString(1))
                        builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)))
                        val string = cursor.getString(3)
                        // A NULL extras column stays null. Any other value is Base64-decoded with
                        // flags 0, the android.util.Base64 default.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.build())
                    }
                    return arrayList
                } finally {
                    cursor.close()
                }
            }
            25 -> {
                // Returns a Boolean typed as Any?: true when the cursor holds at least one row,
                // false for an empty result.
                return (p1 as Cursor).count > 0
            }
            else -> throw IllegalArgumentException("type $type: library branch, see r8-library-copies")
        }
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        when (type) {
            4 -> {
                // Text, both alignments and the bitmap come back null when their keys are missing.
                val charSequence: CharSequence? = bundle.getCharSequence(Cue.KEY_TEXT)
                val textAlignment = bundle.getSerializable(Cue.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                val multilineTextAlignment = bundle.getSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                val bitmap = bundle.getParcelable<Parcelable>(Cue.KEY_BITMAP) as Bitmap?
                val line: Float
                val lineAnchor: Int
                // Line and its type are restored only as a pair. If either key is absent, both
                // fall back to -3.4028235E38f and Integer.MIN_VALUE, so a half-written pair is
                // dropped.
                if (bundle.containsKey(Cue.KEY_LINE) && bundle.containsKey(Cue.KEY_LINE_TYPE)) {
                    line = bundle.getFloat(Cue.KEY_LINE)
                    lineAnchor = bundle.getInt(Cue.KEY_LINE_TYPE)
                } else {
                    line = -3.4028235E38f
                    lineAnchor = Integer.MIN_VALUE
                }
                // Each single optional field uses its own fallback when its key is absent:
                // -3.4028235E38f for floats and Int.MIN_VALUE for ints.
                val position: Int =
                    if (bundle.containsKey(Cue.KEY_LINE_ANCHOR)) bundle.getInt(Cue.KEY_LINE_ANCHOR) else Int.MIN_VALUE
                val positionAnchor: Float = if (bundle.containsKey(Cue.KEY_POSITION)) bundle.getFloat(Cue.KEY_POSITION) else -3.4028235E38f
                val textSizeType: Int = if (bundle.containsKey(Cue.KEY_POSITION_ANCHOR)) bundle.getInt(Cue.KEY_POSITION_ANCHOR) else Int.MIN_VALUE
                val textSize: Float
                val verticalType: Int
                // Same pairing rule as the line fields: both text size keys must be present, or
                // both values fall back.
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
                // backgroundColor defaults to -16777216 when the key is missing, and
                // windowColorSet records whether the key was present.
                val windowColorSet =
                    if (bundle.containsKey(Cue.KEY_WINDOW_COLOR)) {
                        backgroundColor = bundle.getInt(Cue.KEY_WINDOW_COLOR)
                        true
                    } else {
                        backgroundColor = -16777216
                        false
                    }
                // The stored flag counts only when the colour key was also present. For example, a
                // flag of true with no colour gives false.
                val textForegroundSpans =
                    bundle.getBoolean(Cue.KEY_WINDOW_COLOR_SET, false) && windowColorSet
                val textBackgroundSpans: Int = if (bundle.containsKey(Cue.KEY_VERTICAL_TYPE)) bundle.getInt(Cue.KEY_VERTICAL_TYPE) else Integer.MIN_VALUE
                // Unlike the other floats, this field falls back to 0.0f rather than the negative
                // sentinel.
                val id: Float = if (bundle.containsKey(Cue.KEY_SHEAR_DEGREES)) bundle.getFloat(Cue.KEY_SHEAR_DEGREES) else 0.0f
                // Arguments are positional, so their order must match the Cue constructor's
                // parameter order exactly.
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
            else -> throw IllegalArgumentException("type $type: library branch, see r8-library-copies")
        }
    }

    /**
     * Types 15 to 19 each pick a named do_ routine. Every other type, including 0 or a negative
     * value, goes to do_.e, and all three arguments pass through unchanged.
     */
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

    /**
     * Types 12 to 14 dismiss the dialog, and any other type cancels it. A dispatcher built for
     * another interface therefore still closes the dialog, through cancel.
     */
    override fun onClick(windows: MaterialDialog, i: DialogAction) {

        when{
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



}
