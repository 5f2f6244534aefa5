/*
 * Packs several small helpers into one object, with kind choosing the role and what data and count
 * hold. The roles are a growable list of longs, a reader of length-prefixed integers, a growable
 * character buffer, a lazily loaded list of media codecs, and an accessibility command that sets a
 * bottom sheet's state. The constructors seed data and count for each role. Each method casts data
 * to the type its own role expects, so calling a method meant for another role throws a
 * ClassCastException.
 */
package util.buffer

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import bluetooth.ParsableBitArray
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.IOException
import java.io.Serializable
import java.util.Arrays
import app.extractor.ExtractorInput

/**
 * Classe de vários papéis: [kind] indica qual deles a instância cumpre,
 * e [data] e [count] são interpretados conforme esse papel.
 */

class DataBuffer : CodecListSource,
    AccessibilityViewCommand {
    val kind: Int
    var data: Any? = null
    var count: Int = 0

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                data = ArrayList<Any>()
                count = 128
            }

            9 -> {
                // Kind 9 starts with room for 32 longs and count 0; count tracks how many slots
                // are in use.
                data = LongArray(32)
                return
            }

            12 -> {
                data = ParsableBitArray(8)
                return
            }

            11 -> {
                data = Any()
                count = 0
                return
            }

            else -> return
        }
    }

    constructor(data: Boolean, data2: Boolean) {
        this.kind = 0
        // Count is 0 only when both flags are false, and 1 otherwise. The codec methods pass it to
        // MediaCodecList, where 0 selects regular codecs and 1 selects all codecs.
        this.count = if (!data && !data2) 0 else 1
    }

    constructor(count: Int, data: Serializable?, kind: Int) {
        this.kind = kind
        this.count = count
        this.data = data
    }

    constructor(count: Int, kind: Int, data: Any?) {
        this.kind = kind
        this.data = data
        this.count = count
    }

    override fun codecInfoAt(index: Int): MediaCodecInfo {
        // The codec list is fetched on first use and kept in data, so later calls reuse it.
        if (data == null) data = MediaCodecList(count).codecInfos
        return (data as Array<MediaCodecInfo>)[index]
    }

    fun addLong(value: Long) {
        // When the array is full it doubles: adding the 33rd value copies the 32 slots into a
        // 64-slot array.
        if (count == (data as LongArray).size) data = Arrays.copyOf(
            (data as LongArray),
            count * 2
        )
        (data as LongArray)[count++] = value
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        (data as BottomSheetBehavior<*>).setState(count)
        return true
    }

    override val codecCount: Int
        get() {
            if (data == null) data = MediaCodecList(count).codecInfos
            return (data as Array<MediaCodecInfo>).size
        }

    /**
     * Garante espaço no array de caracteres para mais [extra] caracteres após [size];
     * cresce para o dobro de [size] ou para o necessário, o que for maior.
     */
    fun ensureCapacity(size: Int, extra: Int) {
        val value = extra + size
        if ((data as CharArray).size <= value) {
            val doubled: Int = size * 2
            // Example: size 10, extra 3 and an array of length 13 give value 13, which triggers
            // growth to max(20, 13) = 20. Growth also happens when the array would fit exactly.
            val copy: CharArray = Arrays.copyOf((data as CharArray), if (value < doubled) doubled else value)
            data = copy
        }
    }

    override fun hasRequiredFeature(
        feature: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return capabilities!!.isFeatureRequired(feature)
    }

    override fun isFeatureSupported(
        feature: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return capabilities!!.isFeatureSupported(feature)
    }

    override fun isSeekable(): Boolean {
        return true
    }

    fun getLongAt(index: Int): Long {
        // The bound is count, not the array length, so spare slots are never read.
        if (index < 0 || index >= count) {
            throw IndexOutOfBoundsException(
                java.lang.StringBuilder().append("Invalid index ").append(index)
                    .append(", size is ").append(count).toString()
            )
        }
        return (data as LongArray)[index]
    }

    /**
     * Lê um inteiro de tamanho variável: o primeiro bit 1 do primeiro byte indica
     * quantos bytes extras seguem. Soma o total de bytes lidos a [count].
     */
    @Throws(IOException::class)
    fun readVarLong(input: ExtractorInput?): Long {
        val buffer = data as ParsableBitArray
        val buf: ByteArray = buffer.data
        input!!.readFully(buf, 0, 1, false)
        val varlong: Int = buffer.data[0].toInt() and 0xFF
        // A zero first byte has no length bit, so the method returns Long.MIN_VALUE and leaves
        // count unchanged.
        if (varlong == 0) return Long.MIN_VALUE
        var mask = 0x80
        var length = 0
        // Example: first byte 0x40 stops at mask 0x40 with length 1. The marker bit is cleared,
        // one more byte 0x05 is read, and the result is 5, with count raised by 2. Length is at
        // most 7.
        while ((varlong and mask) == 0) {
            mask = mask shr 1
            length++
        }
        var value: Long = (varlong and mask.inv()).toLong()
        input.readFully(buffer.data, 1, length, false)
        for (i in 1..length) {
            value = (buffer.data[i].toLong() and 0xFFL) + (value shl 8)
        }
        count += length + 1
        return value.toLong()
    }

    /**
     * Acrescenta [text] ao fim dos caracteres já guardados.
     */
    fun appendText(text: String) {
        val len: Int = text.length
        if (len == 0) {
            return
        }
        // Data must already hold a CharArray set through a constructor, and count marks where the
        // text ends.
        ensureCapacity(count, len)
        val newSize: Int = count + len
        text.toCharArray((data as CharArray), count, 0, text.length) // getChars()
        count = newSize
    }

    override fun toString(): String {
        return if (kind == 2)
            // Only kind 2 prints its first count characters; other kinds use the default text.
            String((data as CharArray), 0, count)
        else
            super.toString()
    }
}
