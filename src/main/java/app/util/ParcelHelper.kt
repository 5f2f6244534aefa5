/*
 * Gives the Parcelable models one place to write flag-prefixed values and list headers, and to
 * read inline list items back. Several names are aliases of one writer, so they emit identical
 * ints. Readers must consume in write order: for a list, the flag, then the size, then each item,
 * looping with readInto and the index it returns.
 */
package app.util

import android.os.Parcel
import android.os.Parcelable

/**
 * Shared writers and readers for the hand-written Parcelable models. A nullable value is written
 * as a presence flag followed by the value; a list as the flag, its size, then its items.
 */
object ParcelHelper {

    /**
     * Nothing ties flag to value: the value is written even when the flag marks it absent, so the
     * reader must still read both ints.
     */
    fun writeFlagAndInt(dest: Parcel, flag: Int, value: Int) {
        dest.writeInt(flag)
        dest.writeInt(value)
    }

    fun writeInteger(dest: Parcel, flag: Int, value: Int) = writeFlagAndInt(dest, flag, value)

    // A Boolean travels as an int, 1 for true and 0 for false, after the flag.
    fun writeFlagAndBoolean(dest: Parcel, flag: Int, value: Boolean) {
        dest.writeInt(flag)
        dest.writeInt(if (value) 1 else 0)
    }

    fun writeBoolean(dest: Parcel, flag: Int, value: Boolean) = writeFlagAndBoolean(dest, flag, value)

    fun writeIntAndBoolean(dest: Parcel, flag: Int, value: Boolean) = writeFlagAndBoolean(dest, flag, value)

    /**
     * Writes the flag and the list's size; the caller then writes each item from the returned
     * iterator.
     */
    fun <T> writeFlagAndSize(dest: Parcel, flag: Int, list: Collection<T>): Iterator<T> {
        dest.writeInt(flag)
        dest.writeInt(list.size)
        return list.iterator()
    }

    fun <T> beginList(dest: Parcel, flag: Int, list: Collection<T>): Iterator<T> = writeFlagAndSize(dest, flag, list)

    fun <T> writeListHeader(dest: Parcel, flag: Int, list: Collection<T>): Iterator<T> = writeFlagAndSize(dest, flag, list)

    /**
     * Reads one item written inline (without a class name) through creator, adds it to list and
     * returns the next index.
     */
    fun <T : Parcelable> readInto(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<T>, i: Int, step: Int): Int {
        // createFromParcel reads from the parcel's current position, so items must be read back in
        // the order they were written. For example, with i = 0 and step 1, the next index returned
        // is 1.
        list.add(creator.createFromParcel(parcel))
        return i + step
    }
}
