/*
 * Carries an IntentSender, an optional Intent and two flag ints through a Parcel. writeToParcel
 * writes them in that order, so CREATOR must read them back in the same order.
 */
package app.parcel2

import parcelers.IntentSenderParcelCreator
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderParcel(val intentSender: IntentSender, val intent: Intent?, val flagMask: Int, val flagValues: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this.intentSender, flags)
        parcel.writeParcelable(this.intent, flags)
        parcel.writeInt(this.flagMask)
        parcel.writeInt(this.flagValues)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderParcel> = IntentSenderParcelCreator(26)
    }
}
