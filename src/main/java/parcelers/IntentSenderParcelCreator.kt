/*
 * Rebuilds an IntentSenderParcel field by field: the sender, an intent that may be null, then the
 * flag mask and the flag values, in the same order they were written.
 */
package parcelers

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.IntentSenderParcel

/** Reads an [IntentSenderParcel] back in the order its writeToParcel wrote it. */
class IntentSenderParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<IntentSenderParcel> {
    override fun createFromParcel(parcel: Parcel): IntentSenderParcel {
        val loader = IntentSenderParcelCreator::class.java.classLoader
        @Suppress("DEPRECATION")
        val sender = parcel.readParcelable<IntentSender>(loader)!!
        @Suppress("DEPRECATION")
        val intent = parcel.readParcelable<Intent>(loader)
        // The two ints must be read in the order they were written, because the parcel keeps no
        // field names.
        val flagMask = parcel.readInt()
        val flagValues = parcel.readInt()
        return IntentSenderParcel(sender, intent, flagMask, flagValues)
    }

    override fun newArray(size: Int): Array<IntentSenderParcel?> = arrayOfNulls(size)
}
