/*
 * Puts several unrelated callbacks on one class tagged with a kind. As a Provider and as an
 * ObjectConstructor, the kind picks what is returned. As a ViewModel factory it always returns a
 * SavedStateHandlesVM, and as a place listener it only logs. logApiResponse hands each event to a
 * background coroutine. The companion's deleteSurrounding removes text around a caret when an
 * EmojiSpan overlaps that range, widening the range to whole spans.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.integration

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.util.Log
import android.view.inputmethod.InputConnection
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.viewmodel.CreationExtras
import analytics.SendApiResponseEvent
import app.capture2.StreamKey
import bluetooth.LogUtil
import codec.CodecInfo
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.google.gson.internal.ObjectConstructor
import androidx.camera.core.impl.Quirk as SessionComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.emoji2.text.EmojiSpan
import javax.inject.Provider
import app.core.SessionHolder
import base.BaseActivity
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.Executors

/**
 * kind is read only by construct and get; any value other than 10 and 0 takes their default
 * branches.
 */
open class CacheFactory(@JvmField val kind: Int) : Provider<Any>, ViewModelProvider.Factory,
    ObjectConstructor<Any>, PlaceSelectionListener {
    constructor(audioCodec: CodecInfo, globalInfo: CodecInfo) : this(13) {
        LogUtil.checkArgument(0.0f <= 0.0f)
    }
    /** The repository module a screen's component builder is given (the user router's kind, 8). */
    constructor() : this(8)

    /**
     * Selects kind 17; the lookup's cast throws ClassCastException if the holder returns something
     * that is not a SessionComponent.
     */
    constructor(component: SessionHolder) : this(17){
        val sessionComponent = component.getComponent(SessionComponent::class.java) as SessionComponent
    }

    /**
     * Kind 10 yields a new empty TreeSet and any other kind a new empty TreeMap. With no
     * comparator, both need mutually comparable elements or keys.
     */
    override fun construct(): Any {
        return when (kind) {
            10 -> TreeSet<Any>()
            else -> TreeMap<Any, Any>()
        }
    }

    fun canHandleSpannable(spannable: Spannable): Boolean {
        return false
    }


    @Synchronized
    fun logApiResponse(apiEndpoint: String, responseCode: String, responseTime: String, responseData: String) {
        CoroutineScope(Dispatchers.IO).launch {
            SendApiResponseEvent(apiEndpoint, responseCode, responseTime, responseData).send()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // modelClass and extras are ignored. The cast to T is unchecked, so a modelClass that SavedStateHandlesVM
        // does not fit fails with ClassCastException where the caller uses the result.
        return SavedStateHandlesVM() as T
    }

    /**
     * Kind 0 builds a StreamKey around a newly created single-thread executor on every call, so no
     * two calls share one; any other kind returns the same constant string.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> StreamKey(Executors.newSingleThreadExecutor(), 2)
            else -> "com.google.android.datatransport.events"
        }
    }

    /**
     * Logs the status at info level under the Plataforma tag and does nothing else.
     */
    override fun onError(status: Status) {
        val flags = BaseActivity.flags
        Log.i("Plataforma", "An error occurred: " + status)
    }

    companion object {
        /**
         * Returns true only when it deleted something. It acts only on a caret (a collapsed
         * selection) with both lengths non-negative, and only if an EmojiSpan overlaps the range.
         * Otherwise the text is left unchanged and it returns false.
         */
        @JvmStatic
        fun deleteSurrounding(
            inputConnection: InputConnection?, editable: Editable?, beforeLength: Int,
            afterLength: Int, composingSpanAware: Boolean
        ): Boolean {
            var textId = false
            if (editable != null && inputConnection != null) {
                if (beforeLength >= 0 && afterLength >= 0) {
                    var selectionStart = Selection.getSelectionStart(editable)
                    var selectionEnd = Selection.getSelectionEnd(editable)
                    if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                        // In this mode the lengths count code points and malformed surrogates
                        // abort the deletion; otherwise they are plain char counts clamped to the
                        // text.
                        if (composingSpanAware) {
                            // Lengths count whole code points; an unpaired surrogate aborts the deletion.
                            val lengthBefore = Math.max(beforeLength, 0)
                            val editableLength = editable.length
                            var startIndex = -1
                            // The caret must lie within the text; otherwise startIndex stays -1
                            // and the method returns false.
                            if (selectionStart >= 0 && editableLength >= selectionStart && lengthBefore >= 0) {
                                var remainingCharsToProcess = lengthBefore
                                var charIndex = selectionStart
                                // Set after a low surrogate until its high surrogate is seen.
                                var consecutiveSurrogates = false
                                // Walks left one char at a time. Example: chars 2 and 3 form a
                                // surrogate pair, the caret is at 4 and the length is 1. Index 3
                                // is a low surrogate and sets the flag, and index 2 completes the
                                // pair as one code point, so startIndex becomes 2.
                                while (true) {
                                    if (remainingCharsToProcess == 0) {
                                        startIndex = charIndex
                                        break
                                    }
                                    charIndex--
                                    if (charIndex < 0) {
                                        // Running out of text ends the walk at 0 with fewer code
                                        // points than asked for, unless it stopped between the
                                        // halves of a pair.
                                        if (!consecutiveSurrogates) {
                                            startIndex = 0
                                        }
                                        break
                                    }
                                    val charAtIndex = editable[charIndex]
                                    if (consecutiveSurrogates) {
                                        if (!Character.isHighSurrogate(charAtIndex)) {
                                            break
                                        }
                                        remainingCharsToProcess--
                                        consecutiveSurrogates = false
                                    } else if (!Character.isSurrogate(charAtIndex)) {
                                        remainingCharsToProcess--
                                    } else if (Character.isHighSurrogate(charAtIndex)) {
                                        // A high surrogate with no low half seen after it aborts
                                        // the walk.
                                        break
                                    } else {
                                        consecutiveSurrogates = true
                                    }
                                }
                            }
                            val lengthAfter = Math.max(afterLength, 0)
                            val editableLength2 = editable.length
                            var endIndex = -1
                            if (selectionEnd >= 0 && editableLength2 >= selectionEnd && lengthAfter >= 0) {
                                var remainingCharsToProcess = lengthAfter
                                var charIndex = selectionEnd
                                // Set after a high surrogate until its low surrogate is seen.
                                var consecutiveSurrogates = false
                                // Mirrors the leftward walk. With the caret at 2 and length 1 over
                                // the same pair, index 2 sets the flag, index 3 completes the pair
                                // and endIndex becomes 4.
                                while (true) {
                                    if (remainingCharsToProcess == 0) {
                                        endIndex = charIndex
                                        break
                                    }
                                    if (charIndex >= editableLength2) {
                                        if (!consecutiveSurrogates) {
                                            endIndex = editableLength2
                                        }
                                        break
                                    }
                                    val charAtIndex2 = editable[charIndex]
                                    if (consecutiveSurrogates) {
                                        if (!Character.isLowSurrogate(charAtIndex2)) {
                                            break
                                        }
                                        remainingCharsToProcess--
                                        charIndex++
                                        consecutiveSurrogates = false
                                    } else if (!Character.isSurrogate(charAtIndex2)) {
                                        remainingCharsToProcess--
                                        charIndex++
                                    } else if (Character.isLowSurrogate(charAtIndex2)) {
                                        break
                                    } else {
                                        charIndex++
                                        consecutiveSurrogates = true
                                    }
                                }
                            }
                            // If either walk fails, nothing is deleted and false is returned.
                            if (startIndex == -1 || endIndex == -1) {
                                return textId
                            }
                            selectionStart = startIndex
                            selectionEnd = endIndex
                        } else {
                            // Example: caret 5, beforeLength 10 and afterLength 3 on a 6-char text
                            // give the range 0 to 6.
                            selectionStart = Math.max(selectionStart - beforeLength, 0)
                            selectionEnd = Math.min(selectionEnd + afterLength, editable.length)
                        }
                        // If no EmojiSpan overlaps the range, the method returns false without
                        // editing.
                        val suggestionSpans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
                        if (suggestionSpans != null && suggestionSpans.isNotEmpty()) {
                            var start = selectionStart
                            var end = selectionEnd
                            // The range grows to cover every found span, so no span is left partly
                            // deleted.
                            for (suggestionSpan in suggestionSpans) {
                                val spanStart = editable.getSpanStart(suggestionSpan)
                                val spanEnd = editable.getSpanEnd(suggestionSpan)
                                start = Math.min(spanStart, start)
                                end = Math.max(spanEnd, end)
                            }
                            val start2 = Math.max(start, 0)
                            val end2 = Math.min(end, editable.length)
                            // Wraps the delete in one batch edit, so the input method is told of a
                            // single change.
                            inputConnection.beginBatchEdit()
                            editable.delete(start2, end2)
                            inputConnection.endBatchEdit()
                            textId = true
                        }
                    }
                }
            }
            return textId
        }
    }

    /**
     * Logs the place's name and id; string concatenation prints null for a missing one.
     */
    override fun onPlaceSelected(place: Place) {
        val flags = BaseActivity.flags
        Log.i("Plataforma", "Place: " + place.name + ", " + place.id)
    }
}
